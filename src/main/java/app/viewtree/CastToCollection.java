package app.viewtree;

import an.n_2;

import android.view.View;

import java.util.Collection;

public class CastToCollection implements n_2 {
    /**
     * Only the Collection type is checked at run time; elements are not.
     */
    @Override
    public Object apply(Object input) throws Exception {
        return (Collection<View>) input;
    }
}
