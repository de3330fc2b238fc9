/*
 * Serializes the three common event fields to a JSON string and reads them back.
 */
package instabug.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a feature-request event carries whatever its kind: its type, message and time (seconds).
 */
public class FeatureRequestBase {
    public String type;
    public String message;
    public long timestamp;

    /**
     * org.json drops a key whose value is null, so an unset type or message is missing from the
     * output.
     */
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("message", message);
        jsonObject.put("timestamp", timestamp);
        return jsonObject.toString();
    }

    /**
     * Absent keys leave the field as it was, so a null field keeps its value through a round trip.
     */
    public void fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has("type")) type = jsonObject.getString("type");
        if (jsonObject.has("message")) message = jsonObject.getString("message");
        if (jsonObject.has("timestamp")) timestamp = jsonObject.getLong("timestamp");
    }
}
