/*
 * Flowable that signals onSubscribe with an empty subscription, then onComplete at once; as a
 * ScalarCallable it returns null from call, which marks it empty.
 */
package rx.operators;

/**
 * A Flowable that completes immediately when subscribed to.
 */
public final class EmptyFlowable extends io.reactivex.Flowable<Object> implements io.reactivex.internal.fuseable.ScalarCallable<Object> {

    public static final io.reactivex.Flowable<Object> EMPTY = new EmptyFlowable();

    @Override
    public void subscribeActual(org.reactivestreams.Subscriber<? super Object> s) {
        s.onSubscribe(io.reactivex.internal.subscriptions.EmptySubscription.INSTANCE);
        s.onComplete();
    }

    @Override
    public Object call() {
        return null;
    }
}
