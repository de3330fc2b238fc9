package app.analytics;

import android.content.Context;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.cache.UploadCache;
import app.report.Report;
import logging.Logger2;

/**
 * Sends the SDK's usage analytics (UploadCache) to the server: one POST /analytics with
 * "api_calls", each {"name", "created_at", "parameters"}, and "events", each {"key", "count"}.
 * Nothing is sent while none wait. On success UploadTimestampCallback stores the time and takes
 * the sent calls and counts off the cache; a refused send leaves them there.
 */
public final class AnalyticsUploader {

    private AnalyticsUploader() {
    }

    public static void upload(Context context) throws JSONException {
        List<Report> reports = UploadCache.startUpload();
        Map<String, Integer> counts = UploadCache.startEvents();
        if (reports.isEmpty() && counts.isEmpty()) {
            Logger2.d("AnalyticsService", "no api calls or events to upload");
            return;
        }
        JSONArray calls = new JSONArray();
        for (Report report : reports) {
            JSONObject call = new JSONObject();
            call.put("name", report.title);
            call.put("created_at", report.createdAt);
            call.put("parameters", Report.ReportStep.toJsonArray(report.steps));
            calls.put(call);
        }
        JSONArray events = new JSONArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            events.put(new JSONObject().put("key", count.getKey()).put("count", count.getValue()));
        }
        Request request = new Request.Builder()
                .endpoint("/analytics")
                .method("POST")
                .addParameter(new RequestParameter<>("api_calls", calls))
                .addParameter(new RequestParameter<>("events", events))
                .build();
        if (NetworkHolder.instance == null) NetworkHolder.instance = new NetworkHolder();
        NetworkHolder.instance.networkManager.doRequest("CORE", 1, request, new UploadCallback(new UploadTimestampCallback(context)));
    }
}
