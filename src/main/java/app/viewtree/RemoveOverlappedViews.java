/*
 * Keeps each view whose visible screen rectangle overlaps no view that comes after it in the
 * input, so of any overlapping pair the earlier view is dropped. The input is first turned into a
 * List so views can be reached by index. Output keeps input order without duplicates.
 */
package app.viewtree;

import io.reactivex.functions.Function;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class RemoveOverlappedViews implements Function {
    @Override
    public Object apply(Object input) throws Exception {
        Collection<View> inputViews = (Collection<View>) input;
        // A null input becomes an empty list, which gives an empty result.
        List<View> inputList = inputViews instanceof List
                ? (List<View>) inputViews
                : inputViews == null
                ? Collections.<View>emptyList()
                : new ArrayList<>(inputViews);
        Collection<View> result = new LinkedHashSet<>();
        for (int i = 0; i < inputList.size(); i++) {
            View view1 = inputList.get(i);
            boolean hasOverlaps = false;
            // The sublist starts at the view itself, which isOverlapping skips by identity, so
            // only later views count. For example, with [A, B] whose rectangles intersect, A is
            // dropped because it meets B, while B has nothing after it and is kept.
            for (View otherView : inputList.subList(i, inputList.size())) {
                if (isOverlapping(view1, otherView)) {
                    hasOverlaps = true;
                    break;
                }
            }
            if (!hasOverlaps) {
                result.add(view1);
            }
        }
        return result;
    }

    private boolean isOverlapping(View v1, View v2) {
        if (v1 == v2) {
            return false;
        } else {
            Rect rect1 = new Rect();
            v1.getGlobalVisibleRect(rect1);
            Rect rect2 = new Rect();
            v2.getGlobalVisibleRect(rect2);
            // rect1 is a fresh local, so the change made by intersect is harmless. The call
            // returns true only when the rectangles share area; edges that only touch do not
            // count.
            return rect1.intersect(rect2);
        }
    }
}
