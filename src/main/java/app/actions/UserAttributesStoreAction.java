/*
 * Saves one attribute entry into the user attributes table inside a database transaction, and
 * falls back to an update when the insert returns -1. Locking on the helper class serialises this
 * with any other code that locks on the same class.
 */
package app.actions;

import app.database.Database;

import app.database.DatabaseManager;

import dbhelper.UserAttributesDbHelper;

import core.model.ConfigEntry;

public class UserAttributesStoreAction implements Action {

    public final ConfigEntry attributes;

    public UserAttributesStoreAction(ConfigEntry attributes) {
        this.attributes = attributes;
    }

    @Override
    public void run() {
        ConfigEntry attributes = this.attributes;
        synchronized (UserAttributesDbHelper.class) {
            Database database = DatabaseManager.getInstance().openDatabase();
            database.beginTransaction();
            try {
                // insert the attribute, or update it when the insert fails
                if (database.insert("user_attributes_table", null, UserAttributesDbHelper.toContentValues(attributes)) == -1L) {
                    UserAttributesDbHelper.update(attributes);
                }
                // This line is reached only when the insert or update returns without throwing; if
                // either throws, the finally block still ends the transaction.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                synchronized (database) {}
            }
        }
    }
}
