/*
 * Receives the result of a non-fatals sync request made for the manager. A 200 response records
 * the current time as the last sync time and clears the manager's stored non-fatals. Any other
 * response code, or a failure, is only logged, and nothing is cleared.
 */
package app.valralin;

import android.content.SharedPreferences;

import com.instabug.library.networkv2.RequestResponse;

import app.diagnostics.config.DiagnosticsConfig;

import com.instabug.library.networkv2.RequestException;

import logging.Logger2;

import com.instabug.library.networkv2.request.Request;

import app.settings.AppSettings;

import app.settings.PreferencesManager;

import app.util.ResponseMessages;

import java.util.Objects;

public class ValraLinSyncCallback implements Request.Callbacks {
    public final ValraLinManager manager;

    public ValraLinSyncCallback(ValraLinManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSucceeded(Object result) {
        RequestResponse requestResponse = (RequestResponse) result;
        // Only exactly 200 counts as success, so a response such as 201 or 204 falls through to
        // the error log below.
        if (requestResponse.getResponseCode() == 200) {
            Logger2.info("ValraLinManagerImpl", "Non-fatals synced successfully");
            DiagnosticsConfig diagnosticsConfig = this.manager.config;
            long currentTimeMillis = System.currentTimeMillis();
            // These checks throw NullPointerException before anything is written if the manager
            // has no config or the settings instance is missing.
            Objects.requireNonNull(diagnosticsConfig);
            Objects.requireNonNull(AppSettings.getInstance());
            // remember when the non-fatals were last synced
            if (PreferencesManager.getInstance() != null) {
                SharedPreferences.Editor editor = PreferencesManager.getInstance().editor;
                if (editor != null) {
                    editor.putLong("ib_non_fatals_last_sync", currentTimeMillis).apply();
                }
            }
            this.manager.clearValraLin();
            return;
        }
        // The response code is appended to the message text, while the RequestException itself
        // carries code 0 rather than the HTTP status.
        Logger2.error("ValraLinManagerImpl", "Something went wrong while syncing non-fatals",
                new RequestException(0, ResponseMessages.appendResponseCode(requestResponse,
                        new StringBuilder("Sync non-fatals got error with response code:"))));
    }

    @Override
    public void onFailed(Object error) {
        // The cast expects the failure object to be a Throwable; any other type throws
        // ClassCastException here.
        Logger2.error("ValraLinManagerImpl", "Something went wrong while syncing non-fatals", (Throwable) error);
    }
}
