/*
 * Runnable that passes one announcement to AnnouncementsDBHelper.updateAnnouncement when run, so
 * whoever executes it decides when the update happens.
 */
package announcement.assets;

import models.Announcement;

public class AnnouncementShowTask implements Runnable {

    public final Announcement announcement;

    public AnnouncementShowTask(Announcement announcement) {
        this.announcement = announcement;
    }

    @Override
    public void run() {
        AnnouncementsDBHelper.updateAnnouncement(announcement);
    }
}
