package app.settings;

/** The UI traces' settings (UiTraceManager); none is read yet. */
public class TraceSettings {
}
