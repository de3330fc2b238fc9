/*
 * Passes only views whose own visibility is VISIBLE; the visibility of parent views is not
 * checked.
 */
package app.viewtree;

import io.reactivex.functions.Predicate;

import android.view.View;

public class IsViewVisiblePredicate implements Predicate {
    @Override
    public boolean test(Object o) throws Exception {
        return ((View) o).getVisibility() == View.VISIBLE;
    }
}
