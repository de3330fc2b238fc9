package app.analytics;

import android.content.Context;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.cache.UploadCache;
import app.report.Report;
import logging.Logger2;

/**
 * Sends the SDK's traced API calls (UploadCache) to the server: one POST /analytics with
 * "api_calls", each {"name", "created_at", "parameters"}. Nothing is sent while none wait. On
 * success UploadTimestampCallback stores the time and takes the sent calls off the cache.
 */
public final class AnalyticsUploader {

    private AnalyticsUploader() {
    }

    public static void upload(Context context) throws JSONException {
        List<Report> reports = UploadCache.startUpload();
        if (reports.isEmpty()) {
            Logger2.d("AnalyticsService", "no api calls to upload");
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
        Request request = new Request.Builder()
                .endpoint("/analytics")
                .method("POST")
                .addParameter(new RequestParameter<>("api_calls", calls))
                .build();
        if (NetworkHolder.instance == null) NetworkHolder.instance = new NetworkHolder();
        NetworkHolder.instance.networkManager.doRequest("CORE", 1, request, new UploadCallback(new UploadTimestampCallback(context)));
    }
}
