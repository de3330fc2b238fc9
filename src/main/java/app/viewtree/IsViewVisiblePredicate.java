package app.viewtree;

import an.o;

import android.view.View;

public class IsViewVisiblePredicate implements o {
    /**
     * Only VISIBLE passes; INVISIBLE and GONE both fail. Input that is not a View throws
     * ClassCastException.
     */
    @Override
    public boolean a(Object o) throws Exception {
        return ((View) o).getVisibility() == View.VISIBLE;
    }
}
