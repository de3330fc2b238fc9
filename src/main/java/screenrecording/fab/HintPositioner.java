/*
 * Places the hint label just left of the record button; it is posted after the hint is added, so
 * the hint's measured width and height are known when it runs.
 */
package screenrecording.fab;

public class HintPositioner implements Runnable {
    public final ScreenRecordingFab fab;
    public final android.widget.FrameLayout.LayoutParams params;

    public HintPositioner(ScreenRecordingFab f, android.widget.FrameLayout.LayoutParams p) {
        this.fab = f;
        this.params = p;
    }

    public void run() {
        ScreenRecordingFab recorder = fab;
        if (recorder.hintView != null && recorder.fabParams != null) {
            // The hint's right edge meets the button's left edge.
            params.leftMargin = recorder.fabParams.leftMargin - recorder.hintView.getWidth();
            params.rightMargin = recorder.screenWidth - recorder.fabParams.leftMargin;
            // Centers the hint vertically; when fabParams.height equals fabSize this is top +
            // (fabSize - hint height) / 2, e.g. 56 and 24 give top + 16.
            params.topMargin = recorder.fabParams.topMargin + ((recorder.fabParams.height + recorder.fabSize) / 2 - recorder.hintView.getHeight()) / 2;
            fab.hintView.setLayoutParams(params);
        }
    }
}
