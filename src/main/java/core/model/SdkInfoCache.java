/*
 * Stores an SDK version, a time to live and an optional hash, and converts them to and from a JSON
 * string with the keys ttl, sdk_version and hash.
 */
package core.model;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

import core.json.JsonSerializable;

/**
 * @hide
 */
public class SdkInfoCache implements JsonSerializable {

    /**
     * used to set a time to live for the user data cache.
     */
    public long timeToLive;
    /**
     * SDK version
     */
    public String sdkVersion;
    /**
     * Current hash of caches if any exists.
     */
    public String hash;

    @SuppressLint("ERADICATE_FIELD_NOT_INITIALIZED")
    public SdkInfoCache() {
    }

    @Override
    public String toJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ttl", timeToLive);
        jsonObject.put("sdk_version", sdkVersion);
        // A null hash is left out of the JSON, so reading it back yields an empty string rather
        // than null.
        if (hash != null) {
            jsonObject.put("hash", hash);
        }

        return jsonObject.toString();

    }

    @Override
    public void fromJson(String json) throws JSONException {
        if (json != null) {
            JSONObject jsonObject = new JSONObject(json);
            timeToLive = jsonObject.optLong("ttl", 0);
            sdkVersion = jsonObject.optString("sdk_version", "");
            hash = jsonObject.optString("hash", "");
        } else {
            // A null input resets every field to zero or empty, matching the defaults used for
            // missing keys.
            timeToLive = 0;
            sdkVersion = "";
            hash = "";
        }
    }
}
