/*
 * Holds two references weakly, so either get() may return null once its object is collected.
 */
package util;

import java.lang.ref.WeakReference;

/**
 * Two objects held weakly.
 */
public class WeakPair<F, S> {
    public final WeakReference<F> first;
    public final WeakReference<S> second;

    public WeakPair(F first, S second) {
        this.first = new WeakReference<>(first);
        this.second = new WeakReference<>(second);
    }
}
