package app.exception;

import org.greenrobot.eventbus.EventBusException;

public class MessageException extends EventBusException {

    /**
     * The message is handed unchanged to the EventBusException constructor.
     */
    public MessageException(String message) {
        super(message);
    }
}
