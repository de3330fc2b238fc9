package app.prefs;

/** The APM's settings as its parts are handed them (PrefsHolder is the one there is). */
public interface Clock {
}
