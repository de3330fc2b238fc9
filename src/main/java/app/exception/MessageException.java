package app.exception;

import app.callback.IndexedCallback;

public class MessageException extends IndexedCallback {

    /**
     * The message is handed unchanged to the IndexedCallback constructor.
     */
    public MessageException(String message) {
        super(message);
    }
}
