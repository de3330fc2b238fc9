package dbhelper;

import android.content.ContentValues;

import app.database.DatabaseManager;
import core.model.ConfigEntry;

/**
 * The rows of user_attributes_table: one attribute (key, value) of one user (uuid), whether the
 * user was anonymous and its type (0 set by the app, 1 synced from the server). A key is unique per
 * user, so an insert of a key the user has fails and the callers update the row instead.
 */
public final class UserAttributesDbHelper {

    private UserAttributesDbHelper() {
    }

    public static ContentValues toContentValues(ConfigEntry attribute) {
        ContentValues values = new ContentValues();
        values.put("key", attribute.key);
        values.put("value", attribute.value);
        values.put("uuid", attribute.path);
        values.put("is_anonymous", attribute.encrypted ? 1 : 0);
        values.put("type", attribute.priority);
        return values;
    }

    /** The user's row of the attribute's key takes its value, anonymity and type. */
    public static void update(ConfigEntry attribute) {
        DatabaseManager.getInstance().openDatabase().update("user_attributes_table", toContentValues(attribute),
                "key = ? AND uuid = ?", new String[]{attribute.key, attribute.path});
    }
}
