/*
 * Annotation shape holding a base rect, a current rect with an undo stack of earlier values, and
 * the drawer that renders it. draw uses baseRect's corners, not currentRect's.
 */
package annotation;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.io.Serializable;
import java.util.Stack;

import drawing.ShapeDrawer;

public class AnnotationShape implements Serializable {

    public AnnotationRect baseRect = new AnnotationRect();
    public AnnotationRect currentRect = new AnnotationRect();


    public Stack<AnnotationRect> undoStack = new Stack<>();

    public ShapeDrawer defaultDrawer;

    public volatile ShapeDrawer drawer;

    public final void setCurrentRect(AnnotationRect newRect) {
        if (currentRect != null) {
            // A copy is pushed, so later changes to the old object cannot alter the saved undo
            // entry.
            AnnotationRect old = new AnnotationRect(currentRect);
            undoStack.push(old); // Save old rect in undo stack
        }

        this.currentRect = newRect;
    }

    public AnnotationShape(ShapeDrawer drawer) {
        this.drawer = drawer;
        this.defaultDrawer = drawer;
    }

    public void draw(Canvas canvas) {
        // Corners are passed clockwise from top-left: (left, top), (right, top), (right, bottom),
        // (left, bottom).
        drawer.draw(canvas , new PointF(baseRect.left, baseRect.top), new PointF(baseRect.right, baseRect.top), baseRect.getBottomRight(), new PointF(baseRect.left, baseRect.bottom));

    }

}
