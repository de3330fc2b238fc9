/*
 * Keeps bug reports and their attachments in the SDK database, in one of two stored forms chosen
 * per instance. Every column value and every id used in a where clause goes through stored(), so a
 * lookup matches only rows written in the same form. insert replaces an existing bug with the same
 * id inside one transaction. loadAll keeps only the rows owns() accepts, then fills in each bug's
 * attachments with a query of its own.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.instabug.library.model.State;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.bugreport.model.BugReport;
import app.database.Database;
import app.crypto.StringCipher;
import app.database.CursorWrapper;
import app.database.DatabaseManager;
import app.database.ScreenOffReceiver;
import core.model.CrashAttachment;
import logging.Logger2;

/**
 * The stored bug reports: a row of bugs_table each, their files as rows of attachments
 * (report_id = the bug's id). The encrypted store writes every value encrypted (StringCipher; its
 * fixed IV lets an encrypted id be looked up) and reads only such rows; the plain store of former
 * SDK versions reads and writes the rows kept as they are.
 */
public class BugsDao implements SessionDao<BugReport> {

    public final boolean encrypted;

    public BugsDao(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** The value as this store keeps it. */
    public String stored(String value) {
        // Mode 2 is passed on every call, so a column written here and an argument built here for
        // a query take the same form.
        return encrypted ? StringCipher.encrypt(value, 2) : value;
    }

    /** Whether a row (by its stored id) is this store's. */
    public boolean owns(String storedId) {
        // Counts as encrypted a row whose id changes when decrypted. An encrypted store: equals
        // gives false, and false != true is true, so the row is owned. A plain store reading the
        // same row: false != false is false. A null id belongs to neither store.
        return storedId != null && storedId.equals(StringCipher.decrypt(storedId, 2)) != encrypted;
    }

    /** Whether the SDK's database exists yet (before it does, no bug is stored). */
    public static boolean hasDatabase(Context context) {
        return context != null && context.getDatabasePath(ScreenOffReceiver.DATABASE_NAME).exists();
    }

    public Database database() {
        return DatabaseManager.getInstance().openDatabase();
    }

    @Override
    public long insert(BugReport bug) {
        Database db = database();
        db.beginTransaction();
        try {
            // Deletes any earlier copy of this bug, attachment rows included, so a repeated insert
            // replaces it instead of duplicating it. Inside the transaction, a failure below rolls
            // back this delete as well.
            delete(bug.id);
            long row = db.insert("bugs_table", null, values(bug));
            for (CrashAttachment attachment : bug.attachments) {
                ContentValues values = new ContentValues();
                values.put("name", stored(attachment.name));
                values.put("local_path", stored(attachment.localPath));
                values.put("url", stored(attachment.url));
                // The enum's name is stored, and loadAttachments turns it back with valueOf.
                values.put("type", stored(attachment.type == null ? null : attachment.type.name()));
                // Written in the bug id's stored form, so that delete and loadAttachments, which
                // query with stored(id), find these rows.
                values.put("report_id", stored(bug.id));
                // Hands the new row id back to the caller's attachment object.
                attachment.id = db.insert("attachments", null, values);
            }
            db.setTransactionSuccessful();
            return row;
        } finally {
            db.endTransaction();
        }
    }

    public ContentValues values(BugReport bug) {
        ContentValues values = new ContentValues();
        values.put("id", stored(bug.id));
        values.put("temporary_server_token", stored(bug.temporaryServerToken));
        values.put("type", stored(bug.type));
        values.put("message", stored(bug.message));
        try {
            // If toJson throws, the state column is left out and the other values are still
            // written.
            values.put("state", stored(bug.state == null ? null : bug.state.toJson()));
        } catch (JSONException e) {
            Logger2.error("BugsDao", "bug state not stored", e);
        }
        values.put("bug_state", stored(bug.bugState));
        values.put("view_hierarchy", stored(bug.viewHierarchy));
        values.put("categories_list", stored(bug.categories));
        return values;
    }

    /** The bug's row written again (its progress, its server token). */
    @Override
    public void put(String id, BugReport bug) {
        // Only updates. When no row has this stored id, nothing is written, and attachment rows
        // are never touched.
        database().update("bugs_table", values(bug), "id = ?", new String[]{stored(id)});
    }

    @Override
    public void delete(String id) {
        Database db = database();
        // Attachments go first, matched by the same stored id as the bug row. The two deletes
        // share a transaction only when insert calls them.
        db.delete("attachments", "report_id = ?", new String[]{stored(id)});
        db.delete("bugs_table", "id = ?", new String[]{stored(id)});
    }

    @Override
    public void open() {
        database();
    }

    /** The SDK's database stays open for its other stores. */
    @Override
    public void close() {
    }

    @Override
    public List<BugReport> loadAll(Context context) {
        List<BugReport> bugs = new ArrayList<>();
        try (Cursor rows = database().query("bugs_table", null, null, null, null, null, null)) {
            // The ownership check reads the raw id through rows, because owns expects the stored
            // form. Every field value is read through cursor.
            Cursor cursor = encrypted ? new CursorWrapper(rows) : rows;
            while (rows.moveToNext()) {
                if (!owns(rows.getString(rows.getColumnIndexOrThrow("id")))) continue;
                BugReport bug = new BugReport(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                bug.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                bug.temporaryServerToken = cursor.getString(cursor.getColumnIndexOrThrow("temporary_server_token"));
                bug.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                bug.bugState = cursor.getString(cursor.getColumnIndexOrThrow("bug_state"));
                bug.viewHierarchy = cursor.getString(cursor.getColumnIndexOrThrow("view_hierarchy"));
                bug.categories = cursor.getString(cursor.getColumnIndexOrThrow("categories_list"));
                String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
                if (state != null) {
                    bug.state = new State();
                    try {
                        bug.state.fromJson(state);
                    } catch (JSONException e) {
                        Logger2.error("BugsDao", "stored bug state unreadable", e);
                        // An unreadable state leaves the bug with a null state, and the bug is
                        // still returned.
                        bug.state = null;
                    }
                }
                bugs.add(bug);
            }
        }
        // Runs after the bugs cursor is closed, with one attachment query per bug.
        for (BugReport bug : bugs) loadAttachments(bug);
        return bugs;
    }

    public void loadAttachments(BugReport bug) {
        try (Cursor rows = database().query("attachments", null, "report_id = ?", new String[]{stored(bug.id)}, null, null, null)) {
            Cursor cursor = encrypted ? new CursorWrapper(rows) : rows;
            while (rows.moveToNext()) {
                CrashAttachment attachment = new CrashAttachment();
                // The row id is read raw because insert wrote it without stored().
                attachment.id = rows.getLong(rows.getColumnIndexOrThrow("_id"));
                attachment.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                attachment.localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
                attachment.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                // A type name outside CrashAttachment.Type makes valueOf throw, and the exception
                // leaves this method.
                attachment.type = type == null ? null : CrashAttachment.Type.valueOf(type);
                bug.attachments.add(attachment);
            }
        }
    }

    /** Drops every bug of this store and its attachment rows. */
    public void clear() {
        // loadAll never uses its context, so null is accepted. Only rows this store owns are
        // loaded, and so only those are deleted.
        for (BugReport bug : loadAll(null)) delete(bug.id);
    }
}
