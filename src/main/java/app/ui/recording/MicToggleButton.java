/*
 * Shows the microphone as a mini round recording button with a small square icon, dark grey while
 * recording and light grey when muted. Both state setters recolour that same drawable and redraw.
 */
package app.ui.recording;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import org.drarolin.nca.R;

/**
 * The screen recording's microphone button: a dark square while the microphone records, a light
 * one while it is muted.
 */
public class MicToggleButton extends FloatingButtonBase {

    public boolean muted;

    public MicToggleButton(Context context) {
        super(context, null);
        setSize(1);
    }

    /**
     * Runs from the base constructor before this class's fields are set, so it reads only
     * resources; the square's side is half the mini icon dimension.
     */
    @Override
    public Drawable getIconDrawable() {
        ShapeDrawable square = new ShapeDrawable(new RectShape());
        int size = (int) getDimension(R.dimen.instabug_fab_icon_size_mini) / 2;
        square.setIntrinsicWidth(size);
        square.setIntrinsicHeight(size);
        square.getPaint().setColor(Color.DKGRAY);
        return square;
    }

    @Override
    public int getButtonContentDescription() {
        return R.string.instabug_str_microphone;
    }

    /**
     * The cast holds only because getIconDrawable returns a ShapeDrawable; a different icon type
     * would make both setters throw ClassCastException.
     */
    public void setMutedState() {
        muted = true;
        ((ShapeDrawable) getDrawable()).getPaint().setColor(Color.LTGRAY);
        invalidate();
    }

    public void setUnmutedState() {
        muted = false;
        ((ShapeDrawable) getDrawable()).getPaint().setColor(Color.DKGRAY);
        invalidate();
    }
}
