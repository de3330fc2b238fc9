package app.session;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.sdk.AppContextHolder;

/**
 * The screens the SDK sees (ActivityTracker keeps them up to date): the current activity and the
 * last one that is not the SDK's own (the screen a report is about). Held weakly.
 */
public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig instance = INSTANCE;

    public volatile WeakReference<Activity> currentActivity;
    public volatile WeakReference<Activity> lastNonInternalActivity;

    private AppConfig() {
    }

    public Activity getCurrentActivity() {
        WeakReference<Activity> ref = currentActivity;
        return ref != null ? ref.get() : null;
    }

    /** The host screen the SDK works on: the last activity that is not the SDK's own. */
    public Activity getTargetActivity() {
        WeakReference<Activity> ref = lastNonInternalActivity;
        return ref != null ? ref.get() : null;
    }

    public Context getContext() {
        return AppContextHolder.context;
    }
}
