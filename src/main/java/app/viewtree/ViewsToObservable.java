/*
 * Wraps a collection's iterator in a Maybe built from ViewIteratorSource, and passes it through
 * RxJavaPlugins.onAssembly so that any registered assembly hooks apply.
 */
package app.viewtree;

import io.reactivex.functions.Function;

import android.view.View;

import app.rx.CreateMaybe;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Collection;
import java.util.Iterator;

public class ViewsToObservable implements Function {
    @Override
    public Object apply(Object input) throws Exception {
        // The iterator is created once for each apply call, so every subscription to the returned
        // Maybe advances this same iterator.
        Iterator<View> viewIterator = ((Collection<View>) input).iterator();
        return RxJavaPlugins.onAssembly(
                new CreateMaybe(
                        new ViewIteratorSource(viewIterator)
                )
        );
    }
}
