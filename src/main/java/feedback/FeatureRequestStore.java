/*
 * Reads and writes feature requests in one table, with a column per field. update writes a row by
 * id, load reads every row back newest first, and replaceAll merges a server list into the table
 * through both plus a delete task.
 */
package feedback;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.Database;
import app.database.DatabaseManager;
import model.Feature;
import storage.DatabaseLock;

/**
 * The feature requests kept in feature_requests_table: the list as the server last answered it,
 * with the user's votes that are not sent yet (vote_state USER_VOTED_UP / USER_UN_VOTED).
 */
public final class FeatureRequestStore {
    private static final String TABLE = "feature_requests_table";

    private FeatureRequestStore() {
    }

    /** Writes the feature's row, a new one or over the stored one. */
    public static void update(Feature feature) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("_id", feature.id);
        values.put("title", feature.title);
        values.put("description", feature.description);
        values.put("status", feature.status);
        values.put("status_string", feature.statusString);
        values.put("creator_name", feature.owner);
        values.put("created_at", feature.createdAt);
        values.put("votes_count", feature.votes);
        values.put("comments_count", feature.commentsCount);
        // The boolean is stored as 1 or 0, and load turns only 1 back into true.
        values.put("voted", feature.voted ? 1 : 0);
        values.put("vote_state", feature.voteState);
        // Holding the lock on DatabaseLock.class makes concurrent calls to update run one at a
        // time.
        synchronized (DatabaseLock.class) {
            Database db = DatabaseManager.getInstance().openDatabase();
            // Insert comes first; when it returns -1, for example because a row with this _id
            // exists, the same values overwrite that row by _id.
            if (db.insert(TABLE, null, values) == -1) {
                db.update(TABLE, values, "_id=?", new String[]{String.valueOf(feature.id)});
            }
        }
    }

    /** The stored feature requests, newest first. */
    public static List<Feature> load() {
        List<Feature> features = new ArrayList<>();
        // Ties in created_at are broken by _id, higher first, so the order stays the same between
        // loads.
        Cursor cursor = DatabaseManager.getInstance().openDatabase().query(TABLE, null, null, null, null, null, "created_at DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                Feature feature = new Feature();
                feature.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                feature.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                feature.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                feature.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                feature.statusString = cursor.getString(cursor.getColumnIndexOrThrow("status_string"));
                feature.owner = cursor.getString(cursor.getColumnIndexOrThrow("creator_name"));
                feature.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
                feature.votes = cursor.getInt(cursor.getColumnIndexOrThrow("votes_count"));
                feature.commentsCount = cursor.getInt(cursor.getColumnIndexOrThrow("comments_count"));
                feature.voted = cursor.getInt(cursor.getColumnIndexOrThrow("voted")) == 1;
                feature.voteState = cursor.getInt(cursor.getColumnIndexOrThrow("vote_state"));
                features.add(feature);
            }
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws for a missing column.
            cursor.close();
        }
        return features;
    }

    /**
     * Keeps the server's list: its rows are written (a vote not sent yet stays as the user left
     * it) and stored rows the server no longer lists are deleted.
     */
    public static List<Feature> replaceAll(List<Feature> fromServer) throws JSONException {
        Map<Long, Feature> stored = new HashMap<>();
        // Every stored row goes into a map by id, and each id the server lists is removed from it,
        // so the rows left over are exactly those to delete. Example: stored 1, 2, 3 and server 2,
        // 3, 4 update 2 and 3, insert 4 and delete 1.
        for (Feature feature : load()) stored.put(feature.id, feature);
        for (Feature feature : fromServer) {
            Feature local = stored.remove(feature.id);
            // For vote state 3 or 4, the local voted flag, count and state replace the server's,
            // so a vote not sent yet is kept.
            if (local != null && (local.voteState == 3 || local.voteState == 4)) {
                feature.voted = local.voted;
                feature.votes = local.votes;
                feature.voteState = local.voteState;
            }
            update(feature);
        }
        for (Feature gone : stored.values()) new DeleteFeatureRequestTask(new FeatureRequestHolder(gone)).run();
        // The result is read back from the table rather than returned as given, so it is sorted
        // like load.
        return load();
    }
}
