/*
 * Keeps a map of user attributes with a time to live and round-trips it through JSON as an object
 * holding ttl and a nested user_attributes object. toJson and fromJson handle that stored form,
 * while toString emits only the attribute pairs as a flat JSON object.
 */
package core.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import core.json.JsonSerializable;

import logging.Logger2;

/**
 * @hide
 */
public class UserAttributesCache implements JsonSerializable, Serializable {

    /**
     * used to set a time to live for the user attributes cache.
     */
    public long timeToLive;

    /**
     * the cached user attributes.
     */
    public HashMap<String, String> userAttributes;

    @Override
    public String toJson() throws JSONException {
        JSONObject keyPairs = new JSONObject();

        JSONObject jsonObject = new JSONObject();
        // A null map is written as an empty user_attributes object, so fromJson can still read the
        // result.
        if (userAttributes != null) {
            for (Map.Entry<String, String> entry : userAttributes.entrySet()) {
                keyPairs.put(entry.getKey(), entry.getValue());
            }
        }

        jsonObject.put("ttl", timeToLive).put("user_attributes", keyPairs);

        return jsonObject.toString();


    }

    @Override
    public void fromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // ttl is assigned before user_attributes is read, and both reads throw when their key is
        // missing, so a missing user_attributes leaves the new ttl paired with the old map.
        timeToLive = jsonObject.getLong("ttl");

        JSONObject value = jsonObject.getJSONObject("user_attributes");
        Iterator<String> userAttKeys = value.keys();
        userAttributes = new HashMap<>();
        while (userAttKeys.hasNext()) {
            String userAttKey = userAttKeys.next();
            // optString turns non-string values such as numbers into their text form.
            String valueString = value.optString(userAttKey);
            userAttributes.put(userAttKey, valueString);

        }
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();

            if (userAttributes != null) {
                for (Map.Entry<String, String> entry : userAttributes.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }

            return json.toString();
        } catch (JSONException ex) {
            Logger2.error("UserAttributes", ex.toString(), ex);
        }
        // Reached only after a JSONException has been logged, and returns an empty JSON object.
        return "{}";
    }


}
