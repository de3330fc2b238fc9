/*
 * Turns a single source into an Observable that emits at most one item. A success value is
 * delivered as one onNext followed by onComplete, and an error is delivered as onError.
 * ToFlowableSubscriber links the upstream Disposable to the downstream.
 */
package app.rx2;

import io.reactivex.internal.observers.DeferredScalarDisposable;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleToFlowable<T> extends Observable<T> {

    public final SingleSource<? extends T> source;

    public SingleToFlowable(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(new ToFlowableSubscriber<T>(s));
    }

    public static final class ToFlowableSubscriber<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {

        public Disposable upstream;

        public ToFlowableSubscriber(Observer<? super T> actual) {
            super(actual);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // If onSubscribe is called a second time, validate rejects it and disposes the new
            // Disposable, so the first upstream is kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // complete emits the value and then onComplete, unless the downstream has already
            // disposed.
            complete(value);
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }

        @Override
        public void dispose() {
            // Both the deferred scalar state and the single subscription are disposed.
            super.dispose();
            upstream.dispose();
        }
    }
}
