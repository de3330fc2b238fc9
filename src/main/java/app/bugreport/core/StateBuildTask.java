package app.bugreport.core;

import android.content.Context;

import app.actions.Action;

import com.instabug.library.model.State;

import logging.Logger2;

public class StateBuildTask implements Action {
    public final Context context;

    public StateBuildTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // A null context skips everything, including the FINISHED event. Otherwise the event is
        // posted even when no bug is held.
        if (this.context != null) {
            Logger2.debug(this, "Start Building state");
            if (BugStateHolder.getInstance().bugReport != null) {
                BugStateHolder.getInstance().bugReport.state = new State.Builder(this.context).build(false);
            }
            Logger2.debug(this, "State Building finished, sending event");
            if (StateEventPublisher.instance == null) {
                StateEventPublisher.instance = new StateEventPublisher();
            }
            StateEventPublisher.instance.post(State.Action.FINISHED);
        }
    }
}
