/*
 * Simple queue extended with indexOf, which takes an int and returns an int.
 */
package app.queue;

public interface IndexedQueue<T> extends SimpleQueue<T> {
	int indexOf(int item);
}
