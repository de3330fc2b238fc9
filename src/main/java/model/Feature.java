package model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A feature request as the vendor's server lists it and the SDK stores it (feature_requests_table).
 * status: 1 open, 2 planned, 3 in progress, 4 completed, 5 maybe later; statusString is the
 * status colour the server may set. voteState is one of EnumConverters' vote states (1 NOTHING,
 * 2 UPLOADED, 3 USER_VOTED_UP, 4 USER_UN_VOTED).
 */
public class Feature implements Serializable {
    public long id;
    public String title;
    public String description;
    public int status = 1;
    public String statusString;
    public String owner;
    public long createdAt;
    public int votes;
    public int commentsCount;
    public boolean voted;
    public int voteState = 1;

    public static Feature fromJson(JSONObject json) throws JSONException {
        Feature feature = new Feature();
        feature.id = json.getLong("id");
        feature.title = json.optString("title");
        feature.description = json.optString("description", null);
        feature.status = json.optInt("status", 1);
        feature.statusString = json.isNull("color_code") ? null : json.optString("color_code", null);
        feature.owner = json.optString("creator_name", null);
        feature.createdAt = json.optLong("created_at");
        feature.votes = json.optInt("likes_count");
        feature.commentsCount = json.optInt("comments_count");
        feature.voted = json.optBoolean("liked");
        return feature;
    }
}
