package app.disposables;

import java.util.Collection;

import io.reactivex.disposables.Disposable;

/** A group of disposables that app.actions.DisposeAction disposes together. */
public interface DisposableGroup<T> {

    Collection<? extends Disposable> getDisposables();
}
