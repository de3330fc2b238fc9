package settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import core.json.JsonSerializable;

/**
 * Whom and when an announcement targets: the event that triggers it and, as an audience's
 * segment, the users it is kept for.
 */
public class AudienceTargeting implements JsonSerializable, Serializable {

    public String trigger;
    public ArrayList<String> userIds = new ArrayList<>();

    @Override
    public String toJson() throws JSONException {
        return new JSONObject().put("trigger", trigger).put("user_ids", new JSONArray(userIds)).toString();
    }

    @Override
    public void fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
        trigger = object.optString("trigger", null);
        userIds = new ArrayList<>();
        JSONArray ids = object.optJSONArray("user_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) userIds.add(ids.getString(i));
    }
}
