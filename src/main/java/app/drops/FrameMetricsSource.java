package app.drops;

/** What tells the UI traces about the screen's frames (DropDetector). */
public interface FrameMetricsSource {
}
