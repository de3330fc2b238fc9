/*
 * Copies a map of attribute keys to values, leaving out each entry whose stored type for the
 * current session's user is 1. For each entry, the type is looked up in user_attributes_table by
 * key and session uuid. When no row matches or the query throws, the lookup returns -1, so that
 * entry is kept.
 */
package app.attributes;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import app.session.UserSession;

import logging.Logger2;

import app.valralin.ValraLin;

import app.database.Database;
import app.database.DatabaseManager;

public class UserAttributeFilter {

    /**
     * Casts the argument to HashMap, so any other map type throws ClassCastException; a null
     * argument gives an empty map. The input is left unchanged, and each entry costs one database
     * query.
     */
    public Object filterAttributes(Object attributes) {
        HashMap<String, String> uaMap = ((HashMap) attributes);
        HashMap<String, String> filteredAttributes = new HashMap<>();
        if (uaMap != null) {
            for (Map.Entry<String, String> userAttribute : uaMap.entrySet()) {
                // Only type 1 is dropped; -1 (no row found or failed query) counts as keep.
                if (geUserAttsTypeByKey(userAttribute.getKey()) != 1) {
                    filteredAttributes.put(userAttribute.getKey(), userAttribute.getValue());
                }
            }
        }
        return filteredAttributes;
    }

    // Looks up the stored type of a user attribute for the current user; -1 if not found or on error.
    private int geUserAttsTypeByKey(String key) {
        String sessionId = UserSession.getUuid();
        Database db = DatabaseManager.getInstance().getDatabase();
        String[] columns = {"type"};
        String selectionArgs[] = new String[]{key, sessionId};
        Cursor cursor = null;
        int type = -1;
        try {
            cursor = db.query("user_attributes_table", columns, "key = ? AND uuid =? ", selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // When several rows match the key and uuid, only the first row's type is used.
                cursor.moveToFirst();
                type = cursor.getInt(cursor.getColumnIndex("type"));
            }
        } catch (Exception ex) {
            // Failures are logged and reported here and are not rethrown, so the caller still
            // receives -1.
            Logger2.error("UserAttributesDbHelper", "Failed to get UserAttribute type due to: " + ex.getMessage());
            ValraLin.report(ex, "Failed to get UserAttribute type due to: " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            synchronized (db) {
            }
        }
        return type;
    }
}
