/*
 * Supplies a Reactive Streams Publisher from each get call.
 */
package app.queue;

import org.reactivestreams.Publisher;

public interface QueueProvider<T> {
	Publisher<T> get();
}
