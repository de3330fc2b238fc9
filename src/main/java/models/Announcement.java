package models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import audience.Audience;
import core.json.JsonSerializable;
import settings.AnnouncementSettings;

/**
 * An announcement as the vendor's server publishes it and announcement_table keeps it: type 100 is
 * a what's-new announcement (a list of features), 101 a simple one shown after its delay. Two
 * announcements are the same when their ids are.
 */
public class Announcement implements JsonSerializable, Serializable {

    public static final int WHATS_NEW = 100;
    public static final int SIMPLE = 101;

    /** The locale its texts are in and the ones it has. */
    public static class Localization implements Serializable {
        public ArrayList<String> supportedLocales = new ArrayList<>();
        public boolean localized;
        public String currentLocale;

        public void setSupportedLocales(JSONArray locales) throws JSONException {
            supportedLocales = new ArrayList<>();
            for (int i = 0; locales != null && i < locales.length(); i++) supportedLocales.add(locales.getString(i));
        }
    }

    public long id;
    public int type;
    public String title;
    public String conditionsOperator = "or";
    public boolean paused;
    /** 0 its assets not downloaded, 1 downloaded, 2 their download failed. */
    public int assetsStatus;
    /** What it shows; null for nothing. */
    public ArrayList<AnnouncementItem> items;
    public AnnouncementSettings settings = new AnnouncementSettings();
    public Localization localization = new Localization();
    public Audience audience = new Audience(0);

    public void setConditionsOperator(String conditionsOperator) {
        this.conditionsOperator = conditionsOperator;
    }

    /** Due to be shown: served and not yet shown, answered or dismissed. */
    public boolean shouldShow() {
        return !paused && !settings.answered && !settings.cancelled && !settings.alreadyShown
                && items != null && !items.isEmpty();
    }

    @Override
    public String toJson() throws JSONException {
        return new JSONObject()
                .put("id", id)
                .put("type", type)
                .put("title", title)
                .put("conditions_operator", conditionsOperator)
                .put("paused", paused)
                .put("items", AnnouncementItem.toJson(items))
                .put("target", new JSONObject(settings.targeting.toJson()))
                .put("delay", settings.displayRules.delayRule.delaySeconds)
                .put("locale", localization.currentLocale)
                .put("supported_locales", new JSONArray(localization.supportedLocales))
                .toString();
    }

    @Override
    public void fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        id = object.getLong("id");
        type = object.getInt("type");
        title = object.optString("title", null);
        setConditionsOperator(object.optString("conditions_operator", "or"));
        paused = object.optBoolean("paused");
        items = AnnouncementItem.fromJson(object.optJSONArray("items"));
        JSONObject target = object.optJSONObject("target");
        settings.targeting.fromJson(target == null ? null : target.toString());
        settings.displayRules.delayRule.delaySeconds = object.optInt("delay");
        localization.currentLocale = object.optString("locale", null);
        localization.setSupportedLocales(object.optJSONArray("supported_locales"));
        localization.localized = localization.currentLocale != null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Announcement && ((Announcement) other).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
