package app.bugreport.core;

import app.bugreport.model.BugReport;

/**
 * The report being written (from the prompt's option to its sending or discarding).
 */
public final class BugStateHolder {

    private static final BugStateHolder instance = new BugStateHolder();

    public volatile BugReport bugReport;

    public static BugStateHolder getInstance() {
        return instance;
    }
}
