/*
 * Single built from a SingleOnSubscribe callback, where each subscriber gets an Emitter that the
 * callback signals through. The Emitter's AtomicReference holds any resource the callback sets.
 * The first terminal signal or dispose swaps it to DISPOSED atomically, so onSuccess and onError
 * deliver at most once and release the resource afterwards. Errors thrown by the callback itself
 * go through the same once-only path. Any signal that arrives too late goes to
 * RxJavaPlugins.onError.
 */
package app.rx2;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

public final class SourceObservable<T> extends Single<T> {

    public final SingleOnSubscribe<T> source;

    public SourceObservable(SingleOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Emitter<T> parent = new Emitter<>(observer);
        // The observer receives the emitter before the callback runs, so it can dispose even
        // during a synchronous callback.
        observer.onSubscribe(parent);
        try {
            source.subscribe(parent);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Deliver the error once, unless the emitter is already disposed
            boolean delivered = false;
            // This uses the same check-then-getAndSet steps as tryOnError. The plain get skips the
            // swap when the emitter is already disposed, and getAndSet ensures that only one path
            // wins under concurrency.
            Disposable upstream = parent.get();
            DisposableHelper action = DisposableHelper.DISPOSED;
            if (upstream != action) {
                upstream = parent.getAndSet(action);
                if (upstream != action) {
                    try {
                        parent.downstream.onError(ex);
                    } finally {
                        // The resource the callback set, if any, is disposed even when onError
                        // throws.
                        if (upstream != null) {
                            upstream.dispose();
                        }
                    }
                    delivered = true;
                }
            }
            // An error that arrives after the emitter has finished or been disposed has no
            // receiver, so it is sent to the global handler.
            if (!delivered) {
                RxJavaPlugins.onError(ex);
            }
        }
    }

    public static final class Emitter<T> extends AtomicReference<Disposable> implements SingleEmitter<T>, Disposable {

        public final SingleObserver<? super T> downstream;

        public Emitter(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSuccess(T value) {
            // For example, if onError already ran, the reference is DISPOSED and this success is
            // dropped without any signal.
            if (get() != DisposableHelper.DISPOSED) {
                Disposable d = getAndSet(DisposableHelper.DISPOSED);
                if (d != DisposableHelper.DISPOSED) {
                    try {
                        // A null value is sent to the downstream as a NullPointerException instead
                        // of through onSuccess.
                        if (value == null) {
                            downstream.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            downstream.onSuccess(value);
                        }
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // A false result means the emitter has already terminated, so the error goes to the
            // global plugin handler instead.
            if (!tryOnError(t)) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public boolean tryOnError(Throwable t) {
            // A null throwable is replaced here, so the downstream never receives a null error.
            if (t == null) {
                t = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }
            if (get() != DisposableHelper.DISPOSED) {
                Disposable d = getAndSet(DisposableHelper.DISPOSED);
                if (d != DisposableHelper.DISPOSED) {
                    try {
                        downstream.onError(t);
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setDisposable(Disposable d) {
            // set disposes any previous resource when a new one arrives, and disposes the new one
            // at once if the emitter is already disposed.
            DisposableHelper.set(this, d);
        }

        @Override
        public void setCancellable(io.reactivex.functions.Cancellable c) {
            // The Cancellable is wrapped so that it runs when the emitter is disposed or
            // terminates.
            setDisposable(new io.reactivex.internal.disposables.CancellableDisposable(c));
        }

        @Override
        public String toString() {
            // super.toString() is AtomicReference's, so the output shows the Disposable currently
            // held.
            return String.format("%s{%s}", Emitter.class.getSimpleName(), super.toString());
        }
    }
}
