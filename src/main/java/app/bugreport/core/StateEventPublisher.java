/*
 * Event bus for State actions, shared through its static instance field.
 */
package app.bugreport.core;

import com.instabug.library.model.State;

import eventbus.EventBus;

public class StateEventPublisher extends EventBus<State.Action> {
    public static StateEventPublisher instance;
}
