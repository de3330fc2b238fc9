/*
 * Tests whether a fixed screen point falls inside a view's bounds on screen, for filtering views
 * in an RxJava chain.
 */
package app.viewtree;

import io.reactivex.functions.Predicate;

import android.view.View;

public class ContainsPointPredicate implements Predicate {
    public final float pointX;
    public final float pointY;

    public ContainsPointPredicate(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    @Override
    public boolean test(Object o) throws Exception {
        View view = (View) o;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = location[0] + view.getWidth();
        int bottom = location[1] + view.getHeight();
        // The left and top edges are inclusive and the right and bottom edges exclusive. For
        // example, a 100x50 view at (10,20) contains (10,20) but not (110,20).
        return (pointX >= left && pointX < right) && (pointY >= top && pointY < bottom);
    }
}
