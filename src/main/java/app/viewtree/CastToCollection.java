/*
 * Casts its input to a View collection and returns it unchanged, so an RxJava chain can treat the
 * value as Collection<View>. The cast is unchecked, so a wrong element type only fails later, when
 * an element is used.
 */
package app.viewtree;

import io.reactivex.functions.Function;

import android.view.View;

import java.util.Collection;

public class CastToCollection implements Function {
    @Override
    public Object apply(Object input) throws Exception {
        return (Collection<View>) input;
    }
}
