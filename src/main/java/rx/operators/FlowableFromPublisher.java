/*
 * Bridges an RxJava Observable into a Flowable: each subscriber gets a PublisherSubscriber that
 * forwards every Observable signal unchanged. Backpressure is not applied, since request amounts
 * are ignored and items pass on as soon as the Observable emits them. cancel disposes the
 * Observable's Disposable.
 */
package rx.operators;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class FlowableFromPublisher<T> extends io.reactivex.Flowable<T> {
    public final Observable<T> publisher;

    public FlowableFromPublisher(Observable<T> publisher) {
        this.publisher = publisher;
    }

    @Override
    public void subscribeActual(org.reactivestreams.Subscriber<? super T> subscriber) {
        publisher.subscribe(new PublisherSubscriber<>(subscriber));
    }

    public static final class PublisherSubscriber<T> implements Observer<T>, org.reactivestreams.Subscription {
        public final org.reactivestreams.Subscriber<? super T> downstream;
        public io.reactivex.disposables.Disposable subscription;

        public PublisherSubscriber(org.reactivestreams.Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            // subscription is set in onSubscribe before downstream sees this object, so a cancel
            // from the downstream onSubscribe already has a Disposable.
            subscription.dispose();
        }

        @Override
        public void request(long n) {
            // no-op: requests are ignored
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable subscription) {
            this.subscription = subscription;
            downstream.onSubscribe(this);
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
