/*
 * Callback that turns the raw attributes response into ConfigEntry lists for the next callback.
 * For any code below 400 it records the sync time. For 200 it also saves the If-Match header as
 * the hash, parses the body, stores the new TTL in milliseconds and forwards the attributes.
 * Transport failures are passed through unchanged.
 */
package app.attributes2;

import android.content.SharedPreferences;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.util.TimeUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.error.TransportLog;
import core.model.ConfigEntry;
import core.model.UserAttributesCache;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONException;

public class SyncResponseHandler implements Request.Callbacks {
    public final SyncConfig config;
    public final Request.Callbacks callback;

    public SyncResponseHandler(
            final SyncConfig config,
            final Request.Callbacks callback
    ) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onSucceeded(Object e) {
        final RequestResponse reqResponse = (RequestResponse) e;

        // A null response ends here without calling the next callback.
        if (reqResponse == null) {
            return;
        }
        // Any code below 400, such as 304, stamps the last-sync time, so the sync task waits a
        // full TTL again. Codes of 400 and above call nothing.
        if (reqResponse.getResponseCode() < 400) {
            final long currentTimeMillis = TimeUtils.currentTimeMillis();
            config.settings.putLong("key_user_attrs_last_sync", currentTimeMillis);
            if (reqResponse.getResponseCode() == 200) {
                final String hash = (String) reqResponse.getHeaders().get("If-Match");
                final SharedPreferences preferences = TransportLog.getSharedPreferences(config.settings.context, "instabug");
                if (preferences != null) {
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("key_user_attrs_hash", hash);
                    editor.apply();
                }
                // A missing body is parsed as an empty JSON object.
                final String responseBody = reqResponse.getResponseBody() != null ? ((String) reqResponse.getResponseBody()) : "{}";
                UserAttributesCache cache;

                try {
                    cache = new UserAttributesCache();
                    cache.fromJson(responseBody);
                } catch (JSONException error) {
                    cache = null;
                    // A parse failure is reported once and stops processing, but the sync time and
                    // hash above are already saved.
                    callback.onFailed(error);
                }
                if (cache != null) {
                    long timeToLive = cache.timeToLive;
                    // Converting the fetched config values to ms.
                    timeToLive = TimeUnit.SECONDS.toMillis(timeToLive);
                    config.settings.putLong("key_user_attrs_ttl", timeToLive);
                    Map<String, String> userAttributes = cache.userAttributes;
                    if (userAttributes != null) {
                        final ArrayList<ConfigEntry> configs = new ArrayList<>();

                        for (Map.Entry<String, String> entry : userAttributes.entrySet()) {
                            final String attrKey = entry.getKey();
                            final String attrValue = entry.getValue();
                            // Inside this loop config names the new entry and shadows the field;
                            // entries carry a null uuid and type 0 until AttributesStore restamps
                            // them.
                            final ConfigEntry config = new ConfigEntry(
                                    attrKey,
                                    attrValue,
                                    null,
                                    false,
                                    0
                            );
                            configs.add(config);
                        }
                        callback.onSucceeded(configs);
                    } else {
                        // A missing map is sent on as an empty list, which AttributesStore treats
                        // as deleting all its type-1 rows.
                        callback.onSucceeded(new ArrayList<>());
                    }
                }
            }
        }
    }

    @Override
    public void onFailed(Object throwable) {
        final Throwable e1 = (Throwable) throwable;
        callback.onFailed(e1);
    }
}
