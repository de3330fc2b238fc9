/*
 * Clears both announcement stores and then writes false to the first-run-after-updating-encryptor
 * flag and applies it. The flag is saved only when the preferences instance and its editor exist.
 * Otherwise the stores are still cleared and nothing is saved.
 */
package app.bugreport.core;

import android.content.SharedPreferences;

import app.actions.Action;
import app.lanvalin.state.LanvaLinManager;
import app.lanvalin.state.LanvaLinPreferences;

import surveys.AnnouncementRequests;

import java.util.Objects;

public final class FirstRunTask implements Action {
    public static final FirstRunTask INSTANCE = new FirstRunTask();

    @Override
    public final void run() {
        AnnouncementRequests.getPrimaryStore().clear();
        AnnouncementRequests.getSecondaryStore().clear();
        // If the manager is missing this throws after the stores have already been cleared.
        Objects.requireNonNull(LanvaLinManager.getInstance());
        if (LanvaLinPreferences.getInstance() != null) {
            LanvaLinPreferences lanvaLinPreferences = LanvaLinPreferences.getInstance();
            SharedPreferences.Editor editor = lanvaLinPreferences.editor;
            if (editor != null) {
                editor.putBoolean("ib_first_run_after_updating_encryptor", false);
                lanvaLinPreferences.editor.apply();
                return;
            }
        }
    }
}
