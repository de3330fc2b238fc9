/*
 * Drops every view whose class name starts with "com.instabug" and keeps the other views in input
 * order.
 */
package app.viewtree;

import io.reactivex.functions.Function;

import android.view.View;

import java.util.Collection;
import java.util.LinkedHashSet;

public class FilterSdkViews implements Function {
    @Override
    public Object apply(Object input) throws Exception {
        Collection<View> inputViews = (Collection<View>) input;
        // LinkedHashSet keeps views in first-seen order and drops duplicates.
        Collection<View> result = new LinkedHashSet<>();
        for (View view : inputViews) {
            if (!view.getClass().getName().startsWith("com.instabug")) {
                result.add(view);
            }
        }
        return result;
    }
}
