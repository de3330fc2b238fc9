package app.lifecycle;

/** Hears a setting of the UI traces change. */
public interface ConfigChangeListener {
    void onSettingChanged(boolean z);
}
