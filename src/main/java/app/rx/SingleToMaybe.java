/*
 * Turns a Single into a Maybe by forwarding its success or error; since a Single never completes
 * empty, downstream never sees onComplete from here.
 */
package app.rx;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

/**
 * Signals success values or the error of the underlying SingleSource.
 *
 * @param <T> the value type
 */
public final class SingleToMaybe<T> extends Maybe<T> {

    public final SingleSource<T> source;

    public SingleToMaybe(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new SingleToMaybeObserver<T>(observer));
    }

    public static final class SingleToMaybeObserver<T> implements SingleObserver<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        public SingleToMaybeObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe by disposing the newer disposable, so
            // downstream sees onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // upstream becomes DISPOSED before signalling, so isDisposed reports true once
            // terminated and a later dispose acts only on the sentinel.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            // The held disposable is disposed first and then replaced by the sentinel; onSubscribe
            // must have run before this, or upstream is null.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
