package app.di;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared instances by name, held weakly: an instance no one uses any more is made again on the
 * next request. Callers lock on this class around a get and a put.
 */
public final class ObjectCache {

    public static final Map<String, WeakReference<Object>> instances = new HashMap<>();

    private ObjectCache() {
    }

    public static synchronized Object get(String name) {
        WeakReference<Object> reference = instances.get(name);
        return reference != null ? reference.get() : null;
    }
}
