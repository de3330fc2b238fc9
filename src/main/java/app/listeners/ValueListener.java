/*
 * Copies a value event into the target presenter when the event's key matches this listener's
 * name.
 */
package app.listeners;

import events.EventListener;

import valueevents.ValueEvent;

public class ValueListener implements EventListener {
    public final StatePresenter target;
    public final String name;

    public ValueListener(StatePresenter target, String name) {
        this.target = target;
        this.name = name;
    }

    @java.lang.Override
    public void onEvent(Object event) {
        ValueEvent valueChanged = (ValueEvent) event;

        // The match ignores case, so the name "Speed" accepts the key "SPEED". Other keys leave
        // the value unchanged.
        if (this.name.equalsIgnoreCase(valueChanged.key)) {
            this.target.value = valueChanged.value;
        }
    }


}
