package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import instabug.core.ServiceLocator;

/**
 * The APM's settings: the preferences file "instabug_apm" of the SDK's context (null without
 * one), where the UI traces' small frame-drop threshold (UI_TRACE_SMALL_DROP_THRESHOLD) and the
 * GraphQL switch of the network logs (NETWORK_GRAPHQL_ENABLED) are kept.
 */
public class PrefsHolder implements Clock {

    public final SharedPreferences preferences;

    public PrefsHolder() {
        Context context = ServiceLocator.getAppContext();
        preferences = context == null ? null : context.getSharedPreferences("instabug_apm", Context.MODE_PRIVATE);
    }
}
