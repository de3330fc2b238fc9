/*
 * Wraps a ChatAdapter lookup of one key as a Callable, so the lookup runs only when call is
 * invoked.
 */
package app.tasks;

import java.util.concurrent.Callable;

public class DeferredLookup implements Callable {

    public final ChatAdapter target;
    public final String key;

    public DeferredLookup(ChatAdapter target, String k) {
        this.target = target;

        this.key = k;
    }

    @Override
    public Object call() throws Exception {

        return ChatAdapter.lookup(target, key);
    }
}
