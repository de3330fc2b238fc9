/*
 * Loads pending announcements from the local database and attaches to each the settings stored for
 * the current session. Those that have settings go to an AnnouncementListTask run on TaskRunner.
 */
package announcements;

import announcement.assets.AnnouncementListTask;
import announcement.assets.AnnouncementsDBHelper;

import app.task.TaskRunner;

import java.util.ArrayList;
import java.util.Objects;

import models.Announcement;

import app.session.UserSession;

import settings.AnnouncementSettings;

import surveys.AnnouncementRequests;

/**
 * Pending announcements sender
 */
public class PendingAnnouncementSender implements Runnable {

    public final AnnouncementManager manager;

    public PendingAnnouncementSender(AnnouncementManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AnnouncementListTask task;
        // Get all pending announcements
        ArrayList<Announcement> pendingAnnouncement = (ArrayList<Announcement>) AnnouncementsDBHelper.getPendingAnnouncements();

        // With no pending announcements, nothing is queried or scheduled.
        if (!pendingAnnouncement.isEmpty()) {
            Objects.requireNonNull(manager);
            // check for settings of the current session
            String currentSession = UserSession.getSessionId();
            ArrayList<Announcement> newList = new ArrayList<>();
            for (Announcement announcement : pendingAnnouncement) {
                AnnouncementSettings settings = AnnouncementRequests.getAnnouncementSettings(announcement.id, currentSession, 1);

                // Announcements without stored settings are left out, so with three pending and
                // one lacking settings the task receives two; the settings are written onto the
                // loaded objects themselves.
                if (settings != null) {
                    announcement.settings = settings;
                    newList.add(announcement);
                }
            }
            // sync list of announcements
            if (!pendingAnnouncement.isEmpty()) {
                // The task gets only the filtered list, which is empty if no announcement had
                // settings.
                task = new AnnouncementListTask(newList);
                TaskRunner.execute(task);
            }
        }
    }
}
