package rx.operators;

import vm.p_2;
import vm.w_2;

public final class FlowableFromPublisher<T> extends vm.h_2<T> {
    public final p_2<T> publisher;

    public FlowableFromPublisher(p_2<T> publisher) {
        this.publisher = publisher;
    }

    @Override
    public void i(mv.b_2<? super T> subscriber) {
        // Each subscriber gets its own PublisherSubscriber on the shared publisher.
        publisher.subscribe(new PublisherSubscriber<>(subscriber));
    }

    public static final class PublisherSubscriber<T> implements w_2<T>, mv.c_2 {
        public final mv.b_2<? super T> downstream;
        public xm.a_2 subscription;

        public PublisherSubscriber(mv.b_2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            subscription.dispose();
        }

        /**
         * Demand is not tracked, so every event goes downstream however much was requested.
         */
        @Override
        public void d(long n) {
            // no-op: requests are ignored
        }

        @Override
        public void onSubscribe(xm.a_2 subscription) {
            // The subscription is stored before this is handed downstream, so a cancel issued from
            // inside downstream.a reaches it.
            this.subscription = subscription;
            downstream.a(this);
        }

        @Override
        public void onNext(T event) {
            downstream.onNext(event);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
