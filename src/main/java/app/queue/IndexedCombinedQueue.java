/*
 * Indexed queue that also acts as a Reactive Streams Subscription, with request and cancel.
 */
package app.queue;

public interface IndexedCombinedQueue<T> extends IndexedQueue<T>, org.reactivestreams.Subscription {
}
