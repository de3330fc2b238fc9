package app.reports;

import android.content.SharedPreferences;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.util.TaskDebouncer;

import java.util.Objects;

import logging.Logger2;

import app.lanvalin.state.LanvaLinManager;
import app.lanvalin.state.LanvaLinPreferences;

import app.sdk.BaseJob;

import com.instabug.library.networkv2.request.Request;

public class ReportCategoriesJob extends BaseJob {

    public static ReportCategoriesJob instance;

    public static final TaskDebouncer debouncer = new TaskDebouncer(3000);

    public static final NetworkManager networkManager = new NetworkManager();

    public static void fetchCategories() {
        Logger2.info(ReportCategoriesJob.class.getSimpleName(),
                "Getting enabled features for this application");

        Request.Builder builder = new Request.Builder();
        builder.endpoint("/application_categories");
        builder.method("GET");
        // Not cacheable, so every fetch asks the server again (the served Request caches
        // nothing, so the builder has no such setting).

        Request usersRequest = new Request(builder);

        // The response is handled only by CategoriesCallback.
        networkManager.doRequest("CORE", 1, usersRequest, new CategoriesCallback());
    }

    /**
     * Stores the remote report categories in the preferences, if they are available.
     */
    public static void saveCategories(String categories) {
        // Throws NullPointerException when the manager singleton is absent, before any preference
        // is read.
        Objects.requireNonNull(LanvaLinManager.getInstance());
        LanvaLinPreferences prefs = LanvaLinPreferences.getInstance();
        // A missing preferences instance or editor drops the categories without any log.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.editor;
            if (editor != null) {
                editor.putString("ib_remote_report_categories", categories);
                // apply() updates memory at once and writes to disk in the background.
                prefs.editor.apply();
            }
        }
    }

}
