/*
 * Holds a feature request event that adds a feature id and an email to the base fields. Both extra
 * values are appended to the base's JSON when serialising and read back from it when parsing.
 */
package instabug.util;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureRequestEvent extends FeatureRequestBase {

    /**
     * The id of the feature
     */
    public long featureId;

    /**
     * The email associated with the feature
     */
    @SuppressLint("ERADICATE_FIELD_NOT_INITIALIZED")
    public String email;

    public FeatureRequestEvent(long featureId, String type, String message, String email) {
        super();
        this.featureId = featureId;
        // The timestamp is kept in whole seconds, so 1700000000500 ms becomes 1700000000.
        timestamp = System.currentTimeMillis() / 1000;
        this.message = message;
        this.email = email;
        this.type = type;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject(super.toJson());
        jsonObject.put("feature_id", featureId);
        jsonObject.put("email", email);
        return jsonObject.toString();
    }

    @Override
    public void fromJson(String jsonString) throws JSONException {
        super.fromJson(jsonString);
        JSONObject jsonObject = new JSONObject(jsonString);
        // A missing key leaves the current email or featureId unchanged, so parsing JSON without
        // them keeps the existing values.
        if (jsonObject.has("email"))
            email = jsonObject.getString("email");

        if (jsonObject.has("feature_id"))
            featureId = jsonObject.getLong("feature_id");
    }
}
