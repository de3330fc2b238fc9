/*
 * Sets the non-fatals migration flag to false in its own preferences file, then has the handler
 * from the service locator run its migration with a dispatcher that wraps the same editor. Nothing
 * happens without an application context, and the static lock keeps concurrent resets from
 * interleaving.
 */
package app.valralin;

import android.content.Context;
import android.content.SharedPreferences;

import app.dispatch.CallbackDispatcher2;

import app.valralin.di.ValraLinServiceLocator;

import app.sdk.AppContextHolder;

public class MigrationStateHelper {
    public static synchronized void resetValraLinFlag() {
        Context context = AppContextHolder.context;
        if (context != null) {
            final SharedPreferences.Editor migrationStateEditor = context.getSharedPreferences("instabug_migration_state", 0).edit();
            if (migrationStateEditor != null) {
                migrationStateEditor.putBoolean("non-fatals", false).apply();
            }
            ValraLinHandler valralinHandler = ValraLinServiceLocator.getValraLinHandler();
            if (valralinHandler != null) {
                valralinHandler.executeMigration(new CallbackDispatcher2(migrationStateEditor, 4));
            }
        }
    }
}
