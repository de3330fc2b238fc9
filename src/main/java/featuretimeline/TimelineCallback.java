/*
 * Handles the server's answer to one feature's timeline request. The body is parsed into details,
 * stored in the shared cache under the feature's id when a cache exists, and passed to the
 * callback; a parse error or a failed request reaches only onError.
 */
package featuretimeline;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONException;

import model.FeatureDetailsResponse;

/**
 * Reads a fetched timeline, keeps it in the shared cache and hands it to the callback.
 */
public class TimelineCallback implements Request.Callbacks<RequestResponse, Throwable> {
    public final long featureId;
    public final Callback callback;

    public TimelineCallback(long featureId, Callback callback) {
        this.featureId = featureId;
        this.callback = callback;
    }

    @Override
    public void onSucceeded(RequestResponse response) {
        try {
            FeatureDetailsResponse details = FeatureDetailsResponse.fromJson(String.valueOf(response.getResponseBody()));
            // Without a cache instance the result is still delivered, just not kept.
            if (FeatureTimelineCache.instance != null) FeatureTimelineCache.instance.timelines.put(featureId, details);
            callback.onResult(details);
        } catch (JSONException e) {
            callback.onError(e);
        }
    }

    @Override
    public void onFailed(Throwable error) {
        callback.onError(error);
    }
}
