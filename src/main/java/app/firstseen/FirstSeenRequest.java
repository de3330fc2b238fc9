package app.firstseen;

import android.content.Context;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppVersionUtils;

/**
 * GET /first_seen with the app's version (the request adds the device's uuid): the server answers
 * {"first_seen": ...}, when it first saw this device with this version. The callbacks get the
 * answer as a JSONObject, or the failure (a body that is no JSON object fails too).
 */
public class FirstSeenRequest {

    public static FirstSeenRequest instance;
    public final NetworkManager networkManager = new NetworkManager();

    public void execute(Context context, final Request.Callbacks<Object, Object> callbacks) {
        Request request = new Request.Builder()
                .endpoint("/first_seen")
                .method("GET")
                .addParameter(new RequestParameter<>("app_version", AppVersionUtils.getAppVersion(context)))
                .build();
        networkManager.doRequest("CORE", 1, request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                JSONObject body;
                try {
                    body = new JSONObject(String.valueOf(response.getResponseBody()));
                } catch (JSONException e) {
                    callbacks.onFailed(e);
                    return;
                }
                callbacks.onSucceeded(body);
            }

            @Override
            public void onFailed(Throwable error) {
                callbacks.onFailed(error);
            }
        });
    }
}
