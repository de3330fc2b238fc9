/*
 * The vendor stand-in's feature requests (see Vendor), kept in tables "feature_requests" (title,
 * description, status, color_code, creator_name, created_at), "feature_votes" (feature_id, uuid),
 * "feature_comments" (feature_id, body, name, email, uuid, date) and "feature_status_changes"
 * (feature_id, status, color_code, date). Under /api/sdk/v3/feature_reqs:
 *   GET              the requests with their vote and comment counts and whether user_uuid voted
 *   POST             a new request (title required)
 *   GET  :id/timeline   its comments and status changes, newest first
 *   POST :id/comment    a comment (body required)
 *   POST :id/like | :id/unlike   the vote of user_uuid
 */
package vendor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Any call under an unknown id answers 404 before its action is read. A new request starts at
 * status 1 with created_at in milliseconds, and its store id is then written into the stored row
 * as a number. Whitespace-only titles or comment bodies give 422. Like and unlike first drop that
 * uuid's vote on the request, so each uuid counts at most once, and a missing user_uuid votes as
 * an empty string. Counts and timelines come from scanning every row for a matching feature_id,
 * and a missing user_uuid on the list leaves every liked false.
 */
public final class FeatureReqsHandler {
    private FeatureReqsHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (call.segments.isEmpty()) {
            return call.method.equals("POST") ? addFeature(store, call) : list(store, call.query.get("user_uuid"));
        }
        String featureId = call.segments.get(0);
        if (!store.table("feature_requests").containsKey(featureId)) {
            return new Vendor.Answer(404, message("no feature request " + featureId));
        }
        String action = call.segments.size() > 1 ? call.segments.get(1) : "";
        switch (action) {
            case "timeline":
                return timeline(store, featureId);
            case "comment":
                return comment(store, featureId, call.body);
            case "like":
            case "unlike":
                return vote(store, featureId, string(call.body, "user_uuid"), action.equals("like"));
            default:
                return new Vendor.Answer(404, message("unknown " + action));
        }
    }

    private static Vendor.Answer list(VendorStore store, String uuid) {
        JsonArray features = new JsonArray();
        for (JsonObject row : store.table("feature_requests").values()) {
            JsonObject feature = row.deepCopy();
            String id = row.get("id").getAsString();
            feature.addProperty("likes_count", votes(store, id).size());
            feature.addProperty("liked", uuid != null && votes(store, id).contains(uuid));
            feature.addProperty("comments_count", rowsOf(store, "feature_comments", id).size());
            features.add(feature);
        }
        JsonObject answer = new JsonObject();
        answer.add("feature_requests", features);
        return Vendor.Answer.ok(answer);
    }

    private static Vendor.Answer addFeature(VendorStore store, Call call) {
        String title = string(call.body, "title");
        if (title.trim().isEmpty()) return new Vendor.Answer(422, message("title is required"));
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("description", string(call.body, "description"));
        row.addProperty("status", 1);
        row.addProperty("creator_name", string(call.body, "name"));
        row.addProperty("email", string(call.body, "email"));
        row.addProperty("created_at", System.currentTimeMillis());
        String id = store.insert("feature_requests", row);
        store.table("feature_requests").get(id).addProperty("id", Long.parseLong(id));
        return Vendor.Answer.ok(row);
    }

    private static Vendor.Answer timeline(VendorStore store, String featureId) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject comment : rowsOf(store, "feature_comments", featureId)) {
            JsonObject entry = comment.deepCopy();
            entry.addProperty("type", "comment");
            entries.add(entry);
        }
        for (JsonObject change : rowsOf(store, "feature_status_changes", featureId)) {
            JsonObject entry = change.deepCopy();
            entry.addProperty("type", "status_change");
            entries.add(entry);
        }
        entries.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        JsonArray timeline = new JsonArray();
        entries.forEach(timeline::add);
        JsonObject answer = new JsonObject();
        answer.add("timeline", timeline);
        return Vendor.Answer.ok(answer);
    }

    private static Vendor.Answer comment(VendorStore store, String featureId, JsonObject body) {
        if (string(body, "body").trim().isEmpty()) return new Vendor.Answer(422, message("body is required"));
        JsonObject row = new JsonObject();
        row.addProperty("feature_id", featureId);
        row.addProperty("body", string(body, "body"));
        row.addProperty("name", string(body, "name"));
        row.addProperty("email", string(body, "email"));
        row.addProperty("uuid", string(body, "user_uuid"));
        row.addProperty("date", System.currentTimeMillis());
        store.insert("feature_comments", row);
        return Vendor.Answer.ok(row);
    }

    private static Vendor.Answer vote(VendorStore store, String featureId, String uuid, boolean like) {
        store.table("feature_votes").values().removeIf(v -> v.get("feature_id").getAsString().equals(featureId) && v.get("uuid").getAsString().equals(uuid));
        if (like) {
            JsonObject row = new JsonObject();
            row.addProperty("feature_id", featureId);
            row.addProperty("uuid", uuid);
            store.insert("feature_votes", row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("likes_count", votes(store, featureId).size());
        return Vendor.Answer.ok(answer);
    }

    private static List<String> votes(VendorStore store, String featureId) {
        List<String> uuids = new ArrayList<>();
        for (JsonObject vote : rowsOf(store, "feature_votes", featureId)) uuids.add(vote.get("uuid").getAsString());
        return uuids;
    }

    private static List<JsonObject> rowsOf(VendorStore store, String table, String featureId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table).values()) {
            if (row.get("feature_id").getAsString().equals(featureId)) rows.add(row);
        }
        return rows;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", text);
        return answer;
    }
}
