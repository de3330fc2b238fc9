/*
 * Event listener whose event value is a boolean; it logs the first configured message under the
 * VisualUserSteps tag.
 */
package app.tasks;

import events.EventListener;
import logging.Logger2;

public class VisualStepLogger implements EventListener {

    public final String[] messages;

    public VisualStepLogger(String[] messages) {

        this.messages = messages;
    }

    @Override
    public void onEvent(Object model) throws Exception {
        // false logs the message as an error and true logs it as debug; a null or non-Boolean
        // model throws on the cast.
        if (!(boolean) model) {
            Logger2.error("VisualUserSteps", messages[0]);
        } else {
            Logger2.debug("VisualUserSteps", messages[0]);
        }
    }
}
