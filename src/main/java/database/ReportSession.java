package database;

import app.database.DatabaseManager;

/** Deletes the rows of the attachments table that a report's upload has sent. */
public final class ReportSession {

    private ReportSession() {
    }

    public static void deleteAttachmentById(long id) {
        DatabaseManager.getInstance().openDatabase().delete("attachments", "_id=?", new String[]{String.valueOf(id)});
    }

    public static void deleteAttachmentByName(String name, String reportId) {
        DatabaseManager.getInstance().openDatabase().delete("attachments", "name=? AND report_id=?", new String[]{name, reportId});
    }
}
