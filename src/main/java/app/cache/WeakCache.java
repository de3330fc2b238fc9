/*
 * Looks up weakly held objects by key: getCached returns null both for an unknown key and for an
 * entry whose object has already been collected.
 */
package app.cache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakCache {
    public static final Map<String, WeakReference<Object>> cache = new HashMap<>();

    public static Object getCached(final String key) {
        Object data = null;

        if (cache.containsKey(key)) {
            WeakReference<Object> cachedData = cache.get(key);
            data = cachedData.get();
        }

        return data;
    }
}
