/*
 * Converts an announcement's items between org.json arrays and AnnouncementItem objects for
 * Announcement.fromJson and toJson. It hands each item's "assets" array to AnnouncementAsset, so
 * nested features round-trip under the same keys. A missing or empty list is null on the object
 * side and an empty array on the JSON side.
 */
package models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What an announcement shows: its title, description and button text, and for a what's-new
 * announcement its features ({@link #assets}), whose images may be hidden.
 */
public class AnnouncementItem implements Serializable {

    public long id;
    public String title;
    public String description;
    public String buttonText;
    public boolean assetsHidden;
    public ArrayList<AnnouncementAsset> assets = new ArrayList<>();

    /** The items of the array; null for none. */
    public static ArrayList<AnnouncementItem> fromJson(JSONArray array) throws JSONException {
        // Returns null, not an empty list, for a missing or empty array. Announcement.shouldShow
        // treats null items as nothing to show.
        if (array == null || array.length() == 0) return null;
        ArrayList<AnnouncementItem> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            AnnouncementItem item = new AnnouncementItem();
            item.id = object.getLong("id");
            item.title = object.optString("title", null);
            item.description = object.optString("description", null);
            // The button text is kept under the key "button", both here and in toJson.
            item.buttonText = object.optString("button", null);
            item.assetsHidden = object.optBoolean("assets_hidden");
            // A missing "assets" key gives an empty list from AnnouncementAsset.fromJson, so
            // item.assets is never null after parsing. toJson depends on that, because
            // AnnouncementAsset.toJson needs a non-null list.
            item.assets = AnnouncementAsset.fromJson(object.optJSONArray("assets"));
            items.add(item);
        }
        return items;
    }

    public static JSONArray toJson(ArrayList<AnnouncementItem> items) throws JSONException {
        JSONArray array = new JSONArray();
        // A null items list produces an empty array, which fromJson reads back as null, so null
        // survives a round trip.
        for (int i = 0; items != null && i < items.size(); i++) {
            AnnouncementItem item = items.get(i);
            array.put(new JSONObject().put("id", item.id).put("title", item.title)
                    .put("description", item.description).put("button", item.buttonText)
                    .put("assets_hidden", item.assetsHidden).put("assets", AnnouncementAsset.toJson(item.assets)));
        }
        return array;
    }
}
