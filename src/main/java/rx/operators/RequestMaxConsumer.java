/*
 * Singleton that requests Long.MAX_VALUE, meaning unbounded, from each subscription it gets.
 */
package rx.operators;

public enum RequestMaxConsumer implements io.reactivex.functions.Consumer<org.reactivestreams.Subscription> {
    INSTANCE;

    @Override
    public void accept(org.reactivestreams.Subscription t) throws Exception {
        t.request(Long.MAX_VALUE);
    }
}
