/*
 * Converts a what's-new announcement's feature list between org.json arrays and AnnouncementAsset
 * objects. AnnouncementItem uses it for its "assets" key, and fromJson and toJson use the same
 * four keys, so a list written out reads back with the same values.
 */
package models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One feature of a what's-new announcement: its title, description and the image at its url,
 * downloaded and kept in announcement_assets_table.
 */
public class AnnouncementAsset implements Serializable {

    public long id;
    public String title;
    public String description;
    public String url;

    public static ArrayList<AnnouncementAsset> fromJson(JSONArray array) throws JSONException {
        ArrayList<AnnouncementAsset> assets = new ArrayList<>();
        // A null array gives an empty list, never null. Each element must be an object with a
        // numeric id, or getJSONObject or getLong throws JSONException.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            AnnouncementAsset asset = new AnnouncementAsset();
            asset.id = object.getLong("id");
            asset.title = object.optString("title", null);
            asset.description = object.optString("description", null);
            asset.url = object.optString("url", null);
            assets.add(asset);
        }
        return assets;
    }

    public static JSONArray toJson(ArrayList<AnnouncementAsset> assets) throws JSONException {
        JSONArray array = new JSONArray();
        // Expects a non-null list, since iterating a null one throws NullPointerException.
        for (AnnouncementAsset asset : assets) {
            // JSONObject.put with a null value leaves the key out, so a null title, description or
            // url is omitted and reads back as null through optString's null default.
            array.put(new JSONObject().put("id", asset.id).put("title", asset.title)
                    .put("description", asset.description).put("url", asset.url));
        }
        return array;
    }
}
