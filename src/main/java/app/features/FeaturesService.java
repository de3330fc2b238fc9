/*
 * Builds the GET request for the /features endpoint and processes the server's reply. buildRequest
 * adds an If-Match header with the cached SDK info hash, which lets the server answer 304 when
 * nothing changed. handleFeaturesResponse handles a 200 by caching the ttl and the response hash
 * in shared preferences under "ib_features_cache". It records an analytics event for a 304 and
 * only logs any other code. The returned body is non-null only for a 200 that carries a body.
 */
package app.features;

import android.content.SharedPreferences;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.util.TaskDebouncer;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsEvent;
import app.error.TransportLog;
import logging.Logger2;
import app.settings.AppSettings;
import app.settings.PreferencesManager;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import core.model.SdkInfoCache;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturesService {

    public final TaskDebouncer debouncer;
    public final NetworkManager networkManager;

    /**
     * Shared instance slot; it is volatile so that a write on one thread is seen by the others,
     * and nothing in this class assigns it.
     */
    public static volatile FeaturesService instance;

    public FeaturesService() {
        this.networkManager = new NetworkManager();
        // Calls are debounced over a 2-second window, which is 2000 ms.
        this.debouncer = new TaskDebouncer(TimeUnit.SECONDS.toMillis(2));
    }

    public Request buildRequest() throws JSONException {
        Request.Builder builder = new Request.Builder();
        builder.url("/features");
        builder.method("GET");

        // attach the If-Match header
        SdkInfoCache service = AppSettings.getInstance().getSdkInfoCache();
        // The header is left out when there is no SDK info cache or no hash, so the request is
        // then unconditional.
        if (service != null) {
            final String hash = service.hash;
            if (hash != null && hash != null) {
                builder.addHeader(new RequestParameter<String>("If-Match", hash));
            }
        }

        // assembles and return the request object.
        return new Request(builder);
    }

    public static String handleFeaturesResponse(FeaturesService service, RequestResponse features) {
        String body = null;
        int responseCode = features.getResponseCode();

        Logger2.debug("FeaturesService", "getAppFeatures: " + features.toString());
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                body = ((String) features.getResponseBody());
                // ttl stays 0 when the body is null or has no "ttl" key. A body that is not valid
                // JSON throws JSONException, which skips caching entirely and is only logged.
                long ttl = 0L;
                try {
                    // read the ttl from the features response body.
                    if (body != null) ttl = new JSONObject(body).optLong("ttl", 0L);

                    // retrieve the hash from the response headers.
                    String hash = (String) features.getHeaders().get("If-Match");

                    // cache the response under Features cache.
                    AppSettings.getInstance();
                    // The cache write is skipped silently when the PreferencesManager or its
                    // preferences are missing; the body is still returned.
                    if (PreferencesManager.getInstance() != null) {
                        SharedPreferences preferences = PreferencesManager.getInstance().preferences;
                        if (preferences != null) {

                            // The edit is committed with apply(), so the write to disk is
                            // asynchronous.
                            SharedPreferences.Editor preferencesEditor = preferences.edit();
                            JSONObject featuresCacheJson = new JSONObject();
                            featuresCacheJson.put("ttl", ttl);
                            // The cached JSON stores the SDK version next to ttl, for example
                            // {"ttl":3600,"sdk_version":"10.13.0"}, plus "hash" only when the
                            // response had an If-Match header.
                            featuresCacheJson.put("sdk_version", "10.13.0");

                            if (hash != null) {
                                featuresCacheJson.put("hash", hash);
                            }

                            // update the cached features with the new ones we got from the returned payload
                            preferencesEditor.putString("ib_features_cache", featuresCacheJson.toString()).apply();
                        }
                    }
                } catch (JSONException e) {
                    Logger2.error("FeaturesService", "Failed to cache features settings due to: " + e.getMessage());
                }
                break;

            // A 304 leaves the cached entry untouched, and body stays null.
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                Logger2.debug("FeaturesService", "Features list did not get modified. Moving on...");
                TransportLog.report(new AnalyticsEvent("features", "fetched"));
                break;

            default:
                Logger2.debug("FeaturesService", "Caught unhandled case with code ("+responseCode+")");
        }
        return body;
    }
}
