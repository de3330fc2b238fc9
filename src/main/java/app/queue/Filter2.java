/*
 * RxJava Flowable subscriber that also answers, through accept, whether an item passes.
 */
package app.queue;

public interface Filter2<T> extends io.reactivex.FlowableSubscriber<T> {
	boolean accept(T object);
}
