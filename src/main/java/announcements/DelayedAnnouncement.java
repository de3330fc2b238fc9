package announcements;

import logging.Logger2;

import models.Announcement;

/**
 * This class is for showing next announcements with the specific time after the previous ones shown
 */
public class DelayedAnnouncement implements Runnable {

    public final AnnouncementManager manager;
    public final Announcement announcement;

    public DelayedAnnouncement(AnnouncementManager manager, Announcement announcement) {
        this.manager = manager;
        this.announcement = announcement;
    }

    @Override
    public void run() {
        try {
            // Blocks the running thread for the configured delay, e.g. 3 seconds sleeps 3000 ms.
            // If the sleep is interrupted, the announcement is not shown.
            Thread.sleep(announcement.settings.displayRules.delayRule.delaySeconds * 1000);
            AnnouncementManager.showAnnouncement(manager, announcement);

        } catch (InterruptedException e) {
            Logger2.d("AnnouncementManager", "Something went wrong while scheduling announcement", e);
        }
    }
}
