package app.drops;

import app.uitrace.ViewTreeListener;

/** The UI traces' frame-drop detector: its listener and the small-drop threshold (µs). */
public class DropDetector implements FrameMetricsSource {
    public final ViewTreeListener listener;
    public final float smallDropThreshold;

    public DropDetector(ViewTreeListener listener, float smallDropThreshold) {
        this.listener = listener;
        this.smallDropThreshold = smallDropThreshold;
    }
}
