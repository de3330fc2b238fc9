/*
 * Draws the main recording button as a red dot on the white disc, dimmed while recording. The
 * setters only store the state or the timer text and invalidate; onDraw writes the text over the
 * centre only when text is set and the state is RECORDING.
 */
package app.ui.recording;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import org.drarolin.nca.R;

/**
 * The screen recording's main floating button: a red dot, with the time recorded over it while
 * recording.
 */
public class RecordingFloatingButton extends FloatingButtonBase {

    public enum RecordingState {
        RECORDING, STOPPED
    }

    public RecordingState recordingState = RecordingState.STOPPED;
    public String timerText;
    public final Paint timerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordingFloatingButton(Context context) {
        super(context, null);
        timerPaint.setColor(Color.BLACK);
        timerPaint.setTextAlign(Paint.Align.CENTER);
        timerPaint.setTextSize(getDimension(R.dimen.instabug_fab_icon_size_mini) / 2);
    }

    /**
     * Runs from the base constructor before this class's fields are initialised, so it reads only
     * resources.
     */
    @Override
    public Drawable getIconDrawable() {
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        int size = (int) getDimension(R.dimen.instabug_fab_icon_size_mini);
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        dot.getPaint().setColor(Color.RED);
        return dot;
    }

    @Override
    public int getButtonContentDescription() {
        return R.string.instabug_str_record_video;
    }

    public void setTimerText(String text, boolean visible) {
        timerText = visible ? text : null;
        invalidate();
    }

    public void setRecordingState(RecordingState state) {
        recordingState = state;
        // Alpha 96 of 255 leaves the dot at about 38% opacity while recording.
        getDrawable().setAlpha(state == RecordingState.RECORDING ? 96 : 255);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timerText != null && recordingState == RecordingState.RECORDING) {
            // A third of the text size lowers the baseline so the glyphs sit near the middle; with
            // a text size of 24, the baseline is 8 px below centre.
            canvas.drawText(timerText, getWidth() / 2f, getHeight() / 2f + timerPaint.getTextSize() / 3, timerPaint);
        }
    }
}
