/*
 * Minimal queue contract: offer reports acceptance, and poll may throw a checked exception.
 */
package app.queue;

public interface SimpleQueue<T> {
	void clear();
	boolean isEmpty();
	boolean offer(T item);
	T poll() throws Exception;
}
