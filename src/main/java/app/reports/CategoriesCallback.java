package app.reports;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import app.lanvalin.state.LanvaLinPreferences;
import logging.Logger2;

/**
 * The answer to the report categories fetch: the categories are stored and the fetch time
 * recorded ("report_categories_fetched_time"), so the next session start waits a day; a failed
 * fetch is logged and tried again at the next session start.
 */
public class CategoriesCallback implements Request.Callbacks<RequestResponse, Throwable> {

    @Override
    public void onSucceeded(RequestResponse response) {
        Object body = response.getResponseBody();
        ReportCategoriesJob.saveCategories(body != null ? body.toString() : null);
        LanvaLinPreferences prefs = LanvaLinPreferences.getInstance();
        if (prefs != null && prefs.editor != null) {
            prefs.editor.putLong("report_categories_fetched_time", System.currentTimeMillis());
            prefs.editor.apply();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        Logger2.error(ReportCategoriesJob.class.getSimpleName(), "getting report categories failed", error);
    }
}
