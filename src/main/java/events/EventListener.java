package events;

import io.reactivex.functions.Consumer;

/**
 * Receives the events of a stream it subscribes to; as an Rx Consumer, each item is handed to
 * {@link #onEvent}.
 */
public interface EventListener<T> extends Consumer<T> {

    void onEvent(T event) throws Exception;

    @Override
    default void accept(T t) throws Exception {
        onEvent(t);
    }
}
