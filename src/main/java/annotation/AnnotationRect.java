/*
 * Serializable rectangle built on RectF, adding four corner points, lock and visibility flags, and
 * integer angle, zoom and offsets. The edges belong to the non-Serializable RectF superclass and
 * the points are transient, so writeObject and readObject carry both by hand after the default
 * fields. copyFrom, and the copy constructor through it, duplicate every field; given null, they
 * reset to an empty, unlocked, visible rect.
 */
package annotation;

import android.graphics.PointF;
import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AnnotationRect extends RectF implements Serializable {

    /**
     * These are transient, so readObject must rebuild them: field initializers do not run for a
     * deserialized object.
     */
    public transient PointF pointA = new PointF(),
            pointB = new PointF(),
            pointC = new PointF(),
            pointD = new PointF();

    public boolean locked = false;
    public boolean visible = true;
    public int angle , zoom , offsetX , offsetY;

    public AnnotationRect() {
    }

    /**
     * Values are copied into this rect's own point objects rather than shared, so later edits to
     * other do not reach this rect.
     */
    public final void copyFrom(AnnotationRect other) {
        if (other == null) {
            left = top = right = bottom = 0;
            this.angle = this.zoom = this.offsetX = this.offsetY = 0;
            pointA.set(0,0);
            pointB.set(0,0);
            pointC.set(0,0);
            pointD.set(0,0);

            locked = false;
            visible = true;


            return;
        }

        this.left = other.left;
        this.top = other.top;
        this.right = other.right;
        this.bottom = other.bottom;
        this.angle = other.angle;
        this.zoom = other.zoom;
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;

        this.pointA.set(other.pointA);
        this.pointB.set(other.pointB);
        this.pointC.set(other.pointC);
        this.pointD.set(other.pointD);

        this.locked = other.locked;
        this.visible = other.visible;
    }

    public PointF getBottomRight() {
        return new PointF(right, bottom);
    }

    /**
     * Field initializers run before this body, so the points already exist when copyFrom writes
     * into them.
     */
    public AnnotationRect(AnnotationRect other) {
        this.copyFrom(other);
    }

    public AnnotationRect(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeFloat(left);
        out.writeFloat(top);
        out.writeFloat(right);
        out.writeFloat(bottom);
        for (PointF p : new PointF[]{pointA, pointB, pointC, pointD}) {
            out.writeFloat(p.x);
            out.writeFloat(p.y);
        }
    }

    /**
     * Reads must follow writeObject's order exactly: default fields, then left, top, right,
     * bottom, then x and y for A, B, C, D.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        left = in.readFloat();
        top = in.readFloat();
        right = in.readFloat();
        bottom = in.readFloat();
        pointA = new PointF(in.readFloat(), in.readFloat());
        pointB = new PointF(in.readFloat(), in.readFloat());
        pointC = new PointF(in.readFloat(), in.readFloat());
        pointD = new PointF(in.readFloat(), in.readFloat());
    }
}
