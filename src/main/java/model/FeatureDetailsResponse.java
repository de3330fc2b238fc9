/*
 * Parses a timeline response body into items in the server's order. Entries typed status_change
 * become a TimelineStatusItem carrying status and colour, and anything else becomes a plain
 * TimelineItem. The fields both kinds share are filled after that branch, so every entry gets id,
 * body, name and date either way.
 */
package model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A feature request's timeline as the server answers it: {"timeline": [{"type": "comment" |
 * "status_change", "id", "body", "name", "date", "status", "color_code"}]}, newest first.
 */
public class FeatureDetailsResponse {
    public ArrayList<TimelineItem> items = new ArrayList<>();

    public static FeatureDetailsResponse fromJson(String body) throws JSONException {
        FeatureDetailsResponse response = new FeatureDetailsResponse();
        // getJSONArray throws JSONException when "timeline" is missing or not an array, so a
        // malformed body fails the whole parse instead of giving an empty list.
        JSONArray timeline = new JSONObject(body).getJSONArray("timeline");
        for (int i = 0; i < timeline.length(); i++) {
            JSONObject entry = timeline.getJSONObject(i);
            TimelineItem item;
            // Any other type, including a missing one (optString then gives an empty string),
            // falls through to a plain comment item.
            if ("status_change".equals(entry.optString("type"))) {
                TimelineStatusItem statusItem = new TimelineStatusItem();
                statusItem.status = entry.optInt("status", 1);
                // The isNull check keeps a JSON null color_code as Java null rather than relying
                // on optString's handling of JSON null.
                statusItem.statusString = entry.isNull("color_code") ? null : entry.optString("color_code", null);
                item = statusItem;
            } else {
                item = new TimelineItem();
            }
            item.id = entry.optLong("id");
            item.body = entry.optString("body");
            item.name = entry.optString("name");
            item.date = entry.optLong("date");
            response.items.add(item);
        }
        return response;
    }
}
