package app.ui.recording;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;

/**
 * A round floating button of the screen recording: a white disc with its icon
 * ({@link #getIconDrawable}) and its description; size 0 is the normal size, 1 the mini one.
 */
public abstract class FloatingButtonBase extends ImageButton {

    public int size;

    public FloatingButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        disc.getPaint().setColor(Color.WHITE);
        setBackground(disc);
        setScaleType(ScaleType.CENTER);
        setForegroundGravity(Gravity.CENTER);
        setImageDrawable(getIconDrawable());
        setContentDescription(context.getString(getButtonContentDescription()));
    }

    public void setSize(int size) {
        this.size = size;
    }

    public float getDimension(int dimen) {
        return getResources().getDimension(dimen);
    }

    public abstract android.graphics.drawable.Drawable getIconDrawable();

    public abstract int getButtonContentDescription();
}
