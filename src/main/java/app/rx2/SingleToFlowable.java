package app.rx2;

import en.i_2;

import vm.a0;
import vm.c0_2;
import vm.p_2;
import vm.w_2;

import xm.a_2;

import bn.c_2;

/**
 * Exposes a single's value through a Flowable subscriber.
 */
public final class SingleToFlowable<T> extends p_2<T> {

    public final c0_2<? extends T> source;

    public SingleToFlowable(c0_2<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(w_2<? super T> s) {
        source.b(new ToFlowableSubscriber<T>(s));
    }

    public static final class ToFlowableSubscriber<T> extends i_2<T> implements a0<T> {

        public a_2 upstream;

        public ToFlowableSubscriber(w_2<? super T> actual) {
            super(actual);
        }

        @Override
        public void onSubscribe(a_2 d) {
            // Only an upstream that passes this check is stored, and only then does the subscriber
            // receive this handle.
            if (c_2.i(this.upstream, d)) {
                this.upstream = d;

                q.onSubscribe(this);
            }
        }

        @Override
        public void b(T value) {
            a(value);
        }

        @Override
        public void onError(Throwable e) {
            c(e);
        }

        @Override
        public void dispose() {
            // Cancelling runs the base class dispose first, then disposes the stored upstream
            // single.
            super.dispose();
            upstream.dispose();
        }
    }
}
