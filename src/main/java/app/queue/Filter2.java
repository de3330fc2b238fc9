package app.queue;

/**
 * A consumer that can also test each item through accept.
 */
public interface Filter2<T> extends stream.ItemConsumer<T> {
	boolean accept(T object);
}
