package app.rx2;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

import bn.c_2;

import vm.a0;
import vm.b0_2;
import vm.y;
import vm.z_2;

import xm.a_2;

import app.core3.ErrorUtils;

public final class SourceObservable<T> extends y<T> {

    public final b0_2<T> source;

    public SourceObservable(b0_2<T> source) {
        this.source = source;
    }

    @Override
    public void c(a0<? super T> observer) {
        Emitter<T> parent = new Emitter<>(observer);
        // onSubscribe comes before the source runs, so the observer can dispose even during the
        // first emission.
        observer.onSubscribe(parent);
        try {
            source.a(parent);
        } catch (Throwable ex) {
            // Fatal errors are rethrown; only the rest reach the delivery logic below.
            ErrorUtils.rethrowFatal(ex);
            // Deliver the error once, unless the emitter is already disposed
            boolean delivered = false;
            a_2 upstream = parent.get();
            c_2 action = c_2.DISPOSED;
            if (upstream != action) {
                // getAndSet to DISPOSED lets only one caller deliver. A later attempt sees
                // DISPOSED and skips delivery.
                upstream = parent.getAndSet(action);
                if (upstream != action) {
                    try {
                        parent.downstream.onError(ex);
                    } finally {
                        // The previous resource is disposed even if onError throws.
                        if (upstream != null) {
                            upstream.dispose();
                        }
                    }
                    delivered = true;
                }
            }
            if (!delivered) {
                // An error that cannot reach the observer goes to the global RxJava handler
                // instead of being dropped.
                RxJavaPlugins.onError(ex);
            }
        }
    }

    /**
     * The reference holds the current resource; DISPOSED marks it terminal.
     */
    public static final class Emitter<T> extends AtomicReference<a_2> implements z_2<T>, a_2 {

        public final a0<? super T> downstream;

        public Emitter(a0<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            c_2.a(this);
        }

        @Override
        public boolean isDisposed() {
            return c_2.b(get());
        }

        @Override
        public String toString() {
            return String.format("%s{%s}", Emitter.class.getSimpleName(), super.toString());
        }
    }
}
