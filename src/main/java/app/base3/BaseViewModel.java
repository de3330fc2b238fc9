package app.base3;

import io.reactivex.Flowable;

/**
 * Adds nothing to Flowable and serves as a common typed base for subclasses.
 */
public abstract class BaseViewModel<T> extends Flowable<T> {
    
}
