/*
 * Adapts a Maybe to an Observer: success emits the value through complete, errors go through
 * error, and an empty Maybe completes the delegate directly. upstream is set once in onSubscribe,
 * which must run before dispose.
 */
package app.rx;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.observers.DeferredScalarDisposable;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public final class DeferredObserver<T> extends DeferredScalarDisposable<T> implements MaybeObserver<T> {

    public Disposable upstream;

    public DeferredObserver(Observer<? super T> delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess(T value) {
        complete(value);
    }

    @Override
    public void dispose() {
        // Cancels this disposable's own state first and then the Maybe, so no further upstream
        // signals are taken.
        super.dispose();
        upstream.dispose();
    }

    @Override
    public void onError(Throwable e) {
        error(e);
    }

    @Override
    public void onComplete() {
        // Complete only while none of the 0x36 state flags are set
        if ((get() & 0x36) == 0) {
            lazySet(2);
            downstream.onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

}
