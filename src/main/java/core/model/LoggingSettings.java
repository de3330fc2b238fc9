package core.model;

import org.json.JSONException;
import org.json.JSONObject;

import core.json.JsonSerializable;

/**
 * What the server asks of the SDK's own logs (the features' "sdk_logs", kept as
 * "ib_logging_settings"): the lowest level recorded (an android.util.Log priority, e.g. 3 for
 * debug) and the client id and secret the log uploads authorize with.
 */
public class LoggingSettings implements JsonSerializable {

    public int level;
    public String clientId;
    public String clientSecret;

    @Override
    public String toJson() throws JSONException {
        return new JSONObject().put("level", level).put("client_id", clientId).put("client_secret", clientSecret).toString();
    }

    @Override
    public void fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        level = object.getInt("level");
        clientId = object.optString("client_id", null);
        clientSecret = object.optString("client_secret", null);
    }
}
