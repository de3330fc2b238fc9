package app.uitrace;

/** Hears the count of dropped frames of the screen change (DropDetector). */
public interface ViewTreeListener {
    void onFrameCountChanged(int i);
}
