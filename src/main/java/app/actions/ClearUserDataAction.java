/*
 * Resets the stored user state: it zeroes the session count, marks the user as logged out, removes
 * the stored uuid and its md5 uuid entry, blanks the identified email and name, then sets the user
 * as not logged in and clears the current session. Each preference write is skipped when the
 * preferences manager, its preferences or its editor is null, so that value keeps its old content
 * instead of failing the action.
 */
package app.actions;

import android.content.SharedPreferences;

import java.util.Objects;

import logging.Logger2;

import app.session.UserSession;

import app.settings.AppSettings;

import app.settings.PreferencesManager;

public class ClearUserDataAction implements Action {

    @Override
    public void run() throws Exception {
        // reset the sessions count and mark the user as logged out
        if (PreferencesManager.getInstance() != null) {
            SharedPreferences preferences = PreferencesManager.getInstance().preferences;
            if (preferences != null) {
                preferences.edit().putInt("ib_sessions_count", 0).apply();
            }
        }
        if (PreferencesManager.getInstance() != null) {
            SharedPreferences preferences = PreferencesManager.getInstance().preferences;
            if (preferences != null) {
                preferences.edit().putBoolean("ib_is_user_logged_out", true).apply();
            }
        }

        // clear the stored uuid
        AppSettings.getInstance().setUuid(null);
        Objects.requireNonNull(AppSettings.getInstance());
        if (PreferencesManager.getInstance() != null) {
            SharedPreferences preferences = PreferencesManager.getInstance().preferences;
            if (preferences != null) {
                // Passing null to putString on a SharedPreferences editor removes the key rather
                // than storing a null value.
                preferences.edit().putString("ib_md5_uuid", null).apply();
            }
        }
        if (PreferencesManager.getInstance() != null) {
            PreferencesManager preferencesManager = PreferencesManager.getInstance();
            // Unlike the writes above, these go through the manager's shared editor, so apply also
            // commits any other change still pending on that editor.
            SharedPreferences.Editor editor = preferencesManager.editor;
            if (editor != null) {
                // An empty string is stored instead of removing the key, which the debug log below
                // ties to letting the user type an email again.
                editor.putString("identified_email", "");
                preferencesManager.editor.apply();
            }
        }
        Logger2.debug("UserManager", "Email set to empty string, enabling user input of email");
        Logger2.verbose("UserManager", "setIdentifiedUsername: " + "empty_username");
        Objects.requireNonNull(AppSettings.getInstance());
        if (PreferencesManager.getInstance() != null) {
            PreferencesManager preferencesManager = PreferencesManager.getInstance();
            SharedPreferences.Editor editor = preferencesManager.editor;
            if (editor != null) {
                editor.putString("identified_name", "");
                preferencesManager.editor.apply();
            }
        }
        AppSettings.getInstance().setUserLoggedIn(false);
        UserSession.clear();
    }
}
