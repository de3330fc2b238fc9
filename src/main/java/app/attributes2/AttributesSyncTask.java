/*
 * Runnable that starts a user-attributes request only when the stored TTL has passed since the
 * last recorded sync. The response goes through SyncResponseHandler, which forwards the result to
 * the given callbacks.
 */
package app.attributes2;

import com.instabug.library.util.TimeUtils;

import com.instabug.library.networkv2.request.Request;

public class AttributesSyncTask implements Runnable {
    public final SyncConfig config;
    public final Request request;
    public final Request.Callbacks handler;

    public AttributesSyncTask(
            final SyncConfig config,
            final Request request,
            final Request.Callbacks handler
    ) {
        this.config = config;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Requests the attributes only once their TTL has passed since the last sync.
        if (TimeUtils.currentTimeMillis() - config.settings.getLong("key_user_attrs_last_sync")
                > config.settings.getLong("key_user_attrs_ttl") && request != null) {
            config.networkManager.doRequest(
                    "CORE",
                    1,
                    request,
                    new SyncResponseHandler(config, handler)
            );
        }
    }
}
