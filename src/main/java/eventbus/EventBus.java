package eventbus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import events.EventListener;
import logging.Logger2;

/**
 * A bus of one kind of event: {@link #post} hands the event to every subscriber of
 * {@link #observable}, on the posting thread.
 */
public class EventBus<T> {

    public final Subject<T> observable = PublishSubject.<T>create().toSerialized();

    public void post(T event) {
        observable.onNext(event);
    }

    public Disposable subscribe(EventListener<T> listener) {
        return observable.subscribe(listener, new ErrorHandler());
    }

    /** Logs a subscriber's failure (the subscription ends with it). */
    public static class ErrorHandler implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            Logger2.error("EventBus", "event subscriber failed", throwable);
        }
    }
}
