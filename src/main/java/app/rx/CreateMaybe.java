package app.rx;

import bn.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

import app.viewtree.ViewIteratorSource;

import vm.Maybe;
import vm.MaybeEmitter;
import vm.MaybeObserver;
import vm.MaybeOnSubscribe;

import xm.Disposable;

import app.core3.InstabugUtils;

public final class CreateMaybe<T> extends Maybe<T> {

    public final MaybeOnSubscribe<T> source;

    public CreateMaybe(MaybeOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        Emitter<T> parent = new Emitter<>(observer);
        // onSubscribe comes before the source runs, so the observer can dispose before any signal
        // arrives.
        observer.onSubscribe(parent);
        // The source must be a ViewIteratorSource; any other type throws ClassCastException, which
        // is caught and routed below like any other error.
        try {
            ((ViewIteratorSource) source).subscribe(parent);
        } catch (Throwable ex) {
            // Runs first, so anything it rethrows skips downstream delivery entirely.
            InstabugUtils.rethrowFatal(ex);
            // Deliver the error downstream unless already disposed, otherwise hand it to the global handler
            boolean delivered = false;
            if (parent.get() != DisposableHelper.DISPOSED) {
                // getAndSet makes the switch to DISPOSED atomic: only the caller that swaps out a
                // live value delivers, so onError reaches downstream at most once.
                Disposable d = parent.getAndSet(DisposableHelper.DISPOSED);
                if (d != DisposableHelper.DISPOSED) {
                    try {
                        parent.downstream.onError(ex);
                    } finally {
                        // d is null when no resource was set on the emitter; a non-null one is
                        // disposed even if onError throws.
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

    /**
     * Holds the current Disposable; DISPOSED marks that the emitter has terminated or been
     * disposed.
     */
    public static final class Emitter<T>
            extends AtomicReference<Disposable>
            implements MaybeEmitter<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Emitter(MaybeObserver<? super T> downstream) {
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
        public String toString() {
            return String.format("%s{%s}", Emitter.class.getSimpleName(), super.toString());
        }
    }
}
