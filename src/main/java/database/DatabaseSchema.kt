/*
 * Sets up the SQLite tables for non-fatal errors and bug reports. Every step catches and only logs
 * its exceptions, so a failure can leave the schema partly built and the caller is not told.
 */
package database

import android.database.sqlite.SQLiteDatabase
import logging.Logger2
import state.StateFileManager

open class DatabaseSchema(val database: SQLiteDatabase) {

    // Drops and recreates the non-fatal tables
    private fun createNonFatalTables() {
        try {
            StateFileManager.create("non_fatal_state")
            // Occurrences are dropped before non_fatal, which they reference. As a result, every
            // call discards all earlier non-fatal rows.
            database.execSQL("DROP TABLE IF EXISTS non_fatal_occurrence")
            database.execSQL("DROP TABLE IF EXISTS non_fatal")

            database.execSQL(
                "CREATE TABLE IF NOT EXISTS non_fatal_occurrence ( id INTEGER PRIMARY KEY AUTOINCREMENT,reported_at INTEGER,state_file TEXT,non_fatal_id INTEGER, CONSTRAINT non_fatal_id, FOREIGN KEY (non_fatal_id) REFERENCES non_fatal(id) ON DELETE CASCADE )"
            )
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS non_fatal ( id INTEGER PRIMARY KEY AUTOINCREMENT,exception_type TEXT,declaring_class TEXT,file_name TEXT,method_name TEXT,message TEXT,stackTrace TEXT,line_number INTEGER)"
            )
        } catch (e: Exception) {
            Logger2.logError(e, e.toString())
        }

    }

    fun createBugsTable() {
        try {
            // The reset catches its own errors, so bugs_table is still created when the reset
            // fails. bugs_table keeps its rows because it is only created if absent.
            createNonFatalTables()

            database.execSQL(
                "CREATE TABLE IF NOT EXISTS bugs_table ( id TEXT PRIMARY KEY,temporary_server_token TEXT,type TEXT,message TEXT,state TEXT,bug_state TEXT,view_hierarchy TEXT,categories_list TEXT )"
            )

        } catch (e: Exception) {
            Logger2.logError(e, e.toString())
        }

    }
}
