/*
 * Draws a picture stretched over the whole view, with rectangles the user drags on top of it. A
 * press starts a shape at the finger, moves stretch its opposite corner, and lifting the finger
 * keeps the shape in the history if it has any size. Shapes are kept in view coordinates and are
 * rescaled to the picture's own size only when the annotated bitmap is made. After each finished
 * drag or undo, the listener learns whether any shape remains; AnnotationLayout uses this to
 * enable its undo button.
 */
package com.instabug.library.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import annotation.AnnotationHistory;
import annotation.AnnotationShape;
import drawing.ShapeDrawer;

/**
 * The picture being annotated, with the rectangles the user draws on it (a drag draws one); the
 * last one drawn can be undone. Tells its {@link e_2} listener whether there is one to undo.
 */
public class AnnotationView extends View {

    /** Told whether a drawn shape can be undone. */
    public interface e_2 {
        /**
         * Called with true while the history holds at least one shape, false once it is empty.
         */
        void f(boolean enabled);
    }

    public Bitmap image;
    /**
     * AnnotationLayout replaces this whole object when an annotation is saved, so it may change
     * under any code that keeps a reference to it.
     */
    public AnnotationHistory history = new AnnotationHistory();
    /**
     * The rectangle under the finger between press and lift, null at other times; it is drawn
     * above the kept shapes.
     */
    public AnnotationShape drawing;
    public e_2 undoListener;

    public AnnotationView(Context context) {
        this(context, null);
    }

    public AnnotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new red 6px shape, dropping any unfinished one.
                drawing = new AnnotationShape(new ShapeDrawer(Color.RED, 6f));
                drawing.baseRect.set(event.getX(), event.getY(), event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or lift with no press first is ignored.
                if (drawing == null) break;
                drawing.baseRect.right = event.getX();
                drawing.baseRect.bottom = event.getY();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Sorting swaps corners so that left <= right and top <= bottom: a drag from
                    // (300,200) to (100,50) becomes left 100, top 50, right 300, bottom 200.
                    drawing.baseRect.sort();
                    // A tap without movement has width and height 0 and is not kept.
                    if (drawing.baseRect.width() > 0 || drawing.baseRect.height() > 0) history.addBase(drawing);
                    drawing = null;
                    if (undoListener != null) undoListener.f(history.getItemCount() > 0);
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Takes back the last shape drawn. */
    public void undo() {
        if (history.history.isEmpty()) return;
        // The history stack holds shapes in drawing order. The popped shape is removed from every
        // list, so neither onDraw nor the export draws it again.
        AnnotationShape last = history.history.pop();
        history.baseItems.remove(last);
        history.extraItems.remove(last);
        history.allItems.remove(last);
        invalidate();
        if (undoListener != null) undoListener.f(history.getItemCount() > 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stretched to the view's size without keeping the picture's aspect ratio; shapes are
        // drawn in this same space.
        if (image != null) canvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), null);
        for (AnnotationShape shape : history.allItems) shape.draw(canvas);
        if (drawing != null) drawing.draw(canvas);
    }

    /** The picture at its own size with the shapes drawn on it. */
    public Bitmap getAnnotatedBitmap() {
        // Expects an image to be set. The mutable copy takes the shapes, and the shown picture
        // stays untouched.
        Bitmap annotated = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(annotated);
        // Undoes the view's stretch: a 1080x1920 picture in a 540x960 view scales by 2, so a shape
        // at x=100 lands at x=200. Before layout the size is 0 and shapes are drawn unscaled.
        if (getWidth() > 0 && getHeight() > 0) canvas.scale((float) image.getWidth() / getWidth(), (float) image.getHeight() / getHeight());
        for (AnnotationShape shape : history.allItems) shape.draw(canvas);
        return annotated;
    }
}
