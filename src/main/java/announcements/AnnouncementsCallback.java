/*
 * Handles the server reply to an announcement fetch. A successful reply has its "published" array
 * parsed into Announcement objects, which go to AnnouncementManager.fetchAnnouncements. A null
 * body, a JSON parse error or a transport failure is reported through the manager's onFetchFailed.
 * The fetch time is recorded in ReportManager before parsing begins.
 */
package announcements;

import com.instabug.library.networkv2.request.Request;

import com.instabug.library.util.TimeUtils;

import java.util.ArrayList;

import models.Announcement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reporting.ReportManager;

/**
 * Callback to retrieve announcements from server.
 * Takes the {@link AnnouncementManager} parent to pass the fetched announcements or the failure to it.
 */

public class AnnouncementsCallback implements Request.Callbacks {

    public final AnnouncementManager manager;

    public AnnouncementsCallback(AnnouncementManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSucceeded(Object o) {
        JSONObject resultObject = (JSONObject) o;
        JSONArray publishedArray;
        JSONObject announcementObject;
        Announcement announcement;
        ArrayList<Announcement> announcements;

        try {
            // Recorded first, so the timestamp is updated even when the body is null or fails to
            // parse.
            ReportManager.getInstance().setLastFetchedAt(TimeUtils.currentTimeMillis());
            if (resultObject != null) {
                // getJSONArray throws JSONException when the key is missing, and one malformed
                // entry aborts the whole batch, so no partial list reaches the manager.
                publishedArray = resultObject.getJSONArray("published");
                announcements = new ArrayList<>();
                for (int i = 0; i < publishedArray.length(); i++) {
                    announcementObject = publishedArray.getJSONObject(i);
                    announcement = new Announcement();
                    announcement.fromJson(announcementObject.toString());
                    announcements.add(announcement);
                }

                AnnouncementManager.fetchAnnouncements(manager, announcements);

            } else {
                manager.onFetchFailed(new NullPointerException("json response is null"));
            }

        } catch (JSONException e) {
            manager.onFetchFailed(e);
        }
    }

    @Override
    public void onFailed(Object o) {
        Throwable getFailureCause = (Throwable) o;
        manager.onFetchFailed(getFailureCause);
    }
}
