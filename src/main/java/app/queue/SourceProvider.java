/*
 * Supplies an RxJava ObservableSource from each get call.
 */
package app.queue;

import io.reactivex.ObservableSource;

public interface SourceProvider<T> {
	ObservableSource<T> get();
}
