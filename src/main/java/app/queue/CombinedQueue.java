/*
 * Indexed queue that is also an RxJava Disposable, so holders can dispose it.
 */
package app.queue;

public interface CombinedQueue<T> extends IndexedQueue<T>, io.reactivex.disposables.Disposable {
}
