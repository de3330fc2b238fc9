/*
 * Runnable with two shared instances chosen by mode: FLUSH (mode 0) calls CoreManager's flush,
 * while IDLE (mode 1) does nothing when run.
 */
package app.session;

import app.sdk.CoreManager;
import kotlin.Unit;

public final class DispatchTask implements Runnable {

    public final static app.session.DispatchTask FLUSH;

    public final static app.session.DispatchTask IDLE;

    public final int mode;

    static {
        app.session.DispatchTask flush = new app.session.DispatchTask(0);
        FLUSH = flush;
        app.session.DispatchTask idle = new app.session.DispatchTask(1);
        IDLE = idle;
    }

    public DispatchTask(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Mode 0 is the only value with an effect; every other mode falls to the default branch
        // and returns.
        switch (mode) {
            case 0: {
                CoreManager.getInstance().flush();
                return;
            }
            default: {
                Unit unitValue = Unit.INSTANCE;
                return;
            }
        }
    }
}
