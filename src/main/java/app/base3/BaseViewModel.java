package app.base3;

import vm.IndexedCallback;

/**
 * Adds nothing to IndexedCallback and serves as a common typed base for subclasses.
 */
public abstract class BaseViewModel<T> extends IndexedCallback<T> {
    
}
