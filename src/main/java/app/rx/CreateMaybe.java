/*
 * Builds a Maybe from a callback that pushes at most one signal through an Emitter. On subscribe,
 * the observer first gets the emitter as its Disposable, and then the source runs with it;
 * anything the source throws becomes an error. The emitter keeps the source's resource in an
 * AtomicReference. The DISPOSED sentinel in that reference marks both disposal and termination, so
 * the first of onSuccess, onError or onComplete wins and later ones are dropped.
 */
package app.rx;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

import app.viewtree.ViewIteratorSource;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.disposables.CancellableDisposable;

import io.reactivex.disposables.Disposable;


public final class CreateMaybe<T> extends Maybe<T> {

    public final MaybeOnSubscribe<T> source;

    public CreateMaybe(MaybeOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        Emitter<T> parent = new Emitter<>(observer);
        // onSubscribe comes before the source runs so the observer can dispose before any signal
        // arrives.
        observer.onSubscribe(parent);
        // The source must be a ViewIteratorSource; any other type throws ClassCastException here,
        // which the catch turns into an error signal.
        try {
            ((ViewIteratorSource) source).subscribe((Emitter) parent);
        } catch (Throwable ex) {
            // Fatal errors such as VirtualMachineError are rethrown instead of delivered.
            Exceptions.throwIfFatal(ex);
            // Deliver the error downstream unless already disposed, otherwise hand it to the global handler
            boolean delivered = false;
            if (parent.get() != DisposableHelper.DISPOSED) {
                Disposable d = parent.getAndSet(DisposableHelper.DISPOSED);
                if (d != DisposableHelper.DISPOSED) {
                    try {
                        parent.downstream.onError(ex);
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                    delivered = true;
                }
            }
            if (!delivered) {
                RxJavaPlugins.onError(ex);
            }
        }
    }

    public static final class Emitter<T>
            extends AtomicReference<Disposable>
            implements MaybeEmitter<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Emitter(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T value) {
            // getAndSet makes termination atomic: racing calls see DISPOSED and return, so
            // downstream gets exactly one signal.
            Disposable d = getAndSet(DisposableHelper.DISPOSED);
            if (d == DisposableHelper.DISPOSED) return;
            try {
                // A null value is not passed on; the observer gets a NullPointerException through
                // onError instead.
                if (value == null) downstream.onError(new NullPointerException("onSuccess called with null."));
                else downstream.onSuccess(value);
            } finally {
                // Runs in finally so the source's resource is released even when the observer
                // throws.
                if (d != null) d.dispose();
            }
        }

        @Override
        public void onError(Throwable error) {
            // A late error, arriving after termination or disposal, goes to the global
            // RxJavaPlugins handler instead of being lost.
            if (!tryOnError(error)) RxJavaPlugins.onError(error);
        }

        @Override
        public boolean tryOnError(Throwable error) {
            Disposable d = getAndSet(DisposableHelper.DISPOSED);
            if (d == DisposableHelper.DISPOSED) return false;
            try {
                downstream.onError(error);
            } finally {
                if (d != null) d.dispose();
            }
            return true;
        }

        @Override
        public void onComplete() {
            Disposable d = getAndSet(DisposableHelper.DISPOSED);
            if (d == DisposableHelper.DISPOSED) return;
            try {
                downstream.onComplete();
            } finally {
                if (d != null) d.dispose();
            }
        }

        @Override
        public void setDisposable(Disposable d) {
            // DisposableHelper.set disposes any earlier resource, and disposes d at once if the
            // emitter is already disposed.
            DisposableHelper.set(this, d);
        }

        @Override
        public void setCancellable(Cancellable cancellable) {
            setDisposable(new CancellableDisposable(cancellable));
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
        public String toString() {
            return String.format("%s{%s}", Emitter.class.getSimpleName(), super.toString());
        }
    }
}
