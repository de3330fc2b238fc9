/*
 * Persists crashes in the SDK database and on disk. insert writes the state as a JSON file, then
 * the crash row and one attachments row per attachment in a single transaction; update records
 * upload progress; getCrashes rebuilds crashes with their state and attachments; deleteCrash
 * removes the files, then the rows. Every method is static synchronized on the class, so calls
 * from different threads run one at a time.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.instabug.library.model.State;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.database.Database;
import app.database.DatabaseManager;
import core.model.CrashAttachment;
import logging.Logger2;
import model.Crash;
import state.StateFileManager;

/**
 * The recorded crashes: crashes_table, their state in a file of the "crash_state" folder, and
 * their attachments (the attachments table, report_id = the crash's id, each a copy of its own).
 */
public final class CrashStorage {

    private CrashStorage() {
    }

    /** Stores a new crash with its state and attachments in one transaction. */
    public static synchronized void insert(Crash crash) throws Exception {
        // The state file is written before the transaction starts; if writing throws, the
        // exception propagates and no row is inserted. The file is named by the crash id, for
        // example id "abc" gives crash_state/abc.json.
        if (crash.state != null) {
            File file = new File(StateFileManager.create("crash_state"), crash.id + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(crash.state.toJson().getBytes(StandardCharsets.UTF_8));
            }
            // The absolute path is what the row's state column keeps, and it is what getCrashes
            // and deleteCrash later open.
            crash.stateFile = file.getAbsolutePath();
        }
        Database database = DatabaseManager.getInstance().openDatabase();
        // The transaction makes the crash row and its attachment rows land together; if any insert
        // throws, endTransaction runs without setTransactionSuccessful and everything is rolled
        // back.
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("id", crash.id);
            values.put("crash_message", crash.message);
            values.put("state", crash.stateFile);
            // Stored as 1 or 0; getCrashes treats only 1 as handled.
            values.put("handled", crash.handled ? 1 : 0);
            database.insert("crashes_table", null, values);
            for (CrashAttachment attachment : crash.attachments) {
                ContentValues row = new ContentValues();
                row.put("name", attachment.name);
                row.put("local_path", attachment.localPath);
                // The enum is stored by its constant name and read back with valueOf, so renaming
                // a constant makes rows stored under the old name unreadable.
                row.put("type", attachment.type.name());
                row.put("report_id", crash.id);
                // The row id returned by insert is kept on the attachment.
                attachment.id = database.insert("attachments", null, row);
            }
            // The token and crash_state columns are set here, inside the same transaction, because
            // the insert values above leave them out; crashState must be non-null, since name() is
            // called on it.
            update(crash);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Keeps how far the crash's upload got. */
    public static synchronized void update(Crash crash) {
        ContentValues values = new ContentValues();
        values.put("temporary_server_token", crash.token);
        values.put("crash_state", crash.crashState.name());
        // Rows are matched by id; an id with no row changes nothing.
        DatabaseManager.getInstance().openDatabase().update("crashes_table", values, "id=?", new String[]{crash.id});
    }

    /** The stored crashes, oldest first, with their state and the attachments not sent yet. */
    public static synchronized List<Crash> getCrashes() {
        List<Crash> crashes = new ArrayList<>();
        Database database = DatabaseManager.getInstance().openDatabase();
        // Ordering by rowid returns crashes in the order they were inserted.
        try (Cursor cursor = database.query("crashes_table", null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                Crash crash = new Crash();
                crash.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                crash.token = cursor.getString(cursor.getColumnIndexOrThrow("temporary_server_token"));
                crash.message = cursor.getString(cursor.getColumnIndexOrThrow("crash_message"));
                crash.crashState = Crash.CrashState.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("crash_state")));
                crash.handled = cursor.getInt(cursor.getColumnIndexOrThrow("handled")) == 1;
                crash.stateFile = cursor.getString(cursor.getColumnIndexOrThrow("state"));
                crashes.add(crash);
            }
        }
        // State files and attachments are loaded only after the crash cursor is closed, each crash
        // with its own queries.
        for (Crash crash : crashes) {
            try {
                if (crash.stateFile != null) {
                    crash.state = new State();
                    crash.state.fromJson(new String(Files.readAllBytes(new File(crash.stateFile).toPath()), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                Logger2.error("CrashStorage", "Couldn't read the state of crash " + crash.id, e);
                crash.state = null;
            }
            // Attachments come back in _id order, that is, in the order insert added them.
            try (Cursor cursor = database.query("attachments", null, "report_id=?", new String[]{crash.id}, null, null, "_id")) {
                while (cursor.moveToNext()) {
                    CrashAttachment attachment = new CrashAttachment();
                    attachment.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    attachment.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    attachment.localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
                    attachment.type = CrashAttachment.Type.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                    crash.attachments.add(attachment);
                }
            }
        }
        return crashes;
    }

    /** Drops the crash, its state file and whatever of its attachments is left. */
    public static synchronized void deleteCrash(String id) {
        Database database = DatabaseManager.getInstance().openDatabase();
        // The file paths are read before the rows are deleted below, because once the rows are
        // gone the paths are lost.
        try (Cursor cursor = database.query("attachments", new String[]{"local_path"}, "report_id=?", new String[]{id}, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) new File(cursor.getString(0)).delete();
            }
        }
        try (Cursor cursor = database.query("crashes_table", new String[]{"state"}, "id=?", new String[]{id}, null, null, null)) {
            // When there is no crash row, moveToFirst is false and no file is touched.
            if (cursor.moveToFirst() && cursor.getString(0) != null) new File(cursor.getString(0)).delete();
        }
        // The attachment rows are deleted before the crash row, without a transaction, so a
        // failure between the two deletes leaves the crash row in place.
        database.delete("attachments", "report_id=?", new String[]{id});
        database.delete("crashes_table", "id=?", new String[]{id});
    }
}
