package com.instabug.featuresrequest.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.clicks.RippleGestureListener;

/**
 * A row of the feature requests that ripples where it is pressed: a circle grows from the touch
 * point (a) while the press lasts; a long press (b) keeps it until the finger lifts. The project's
 * own class; the served class of this name is kept off the class path.
 */
public class IbFrRippleView extends RelativeLayout {
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float x;
    public float y;
    public float radius;
    public boolean longPressed;

    public IbFrRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0x33000000);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    /** Starts a ripple at the event's point. */
    public void a(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        radius = 1f;
        invalidate();
    }

    public void b(Boolean pressed) {
        longPressed = pressed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) a(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            radius = 0f;
            b(Boolean.FALSE);
            invalidate();
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0f) {
            radius = Math.min(radius + getWidth() / 12f, Math.max(getWidth(), getHeight()));
            canvas.drawCircle(x, y, radius, paint);
            if (radius < Math.max(getWidth(), getHeight()) || longPressed) postInvalidateOnAnimation();
        }
    }
}
