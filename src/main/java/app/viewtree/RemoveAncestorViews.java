/*
 * Keeps only the views that are not the direct parent of another view in the same collection, so
 * nested matches narrow toward the innermost view. Each view is compared with every other view, so
 * the cost grows with the square of the input size.
 */
package app.viewtree;

import io.reactivex.functions.Function;

import android.view.View;

import java.util.Collection;
import java.util.LinkedHashSet;

public class RemoveAncestorViews implements Function {
    @Override
    public Object apply(Object input) throws Exception {
        Collection<View> inputViews = (Collection<View>) input;
        Collection<View> result = new LinkedHashSet<>();
        for (View view : inputViews) {
            boolean isAncestor = false;
            for (View otherView : inputViews) {
                // Only the immediate parent is compared. If A contains B, B contains C, and all
                // three are in the input, then A and B are dropped and C is kept; if B is absent,
                // A stays.
                if (otherView.getParent() == view) {
                    isAncestor = true;
                    break;
                }
            }
            if (!isAncestor) {
                result.add(view);
            }
        }
        return result;
    }
}
