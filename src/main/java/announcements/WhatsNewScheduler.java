/*
 * Waits five seconds on the running thread, then shows the presenter's what's-new announcement
 * through AnnouncementManager if one exists.
 */
package announcements;

import java.util.Objects;

import logging.Logger2;

import models.Announcement;

/**
 * Shows the what's new announcement after a short delay.
 */
public class WhatsNewScheduler implements Runnable {

    public final AnnouncementManager manager;

    public WhatsNewScheduler(AnnouncementManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // Checked before sleeping, so a null manager fails at once rather than after the
            // delay.
            Objects.requireNonNull(manager);
            Thread.sleep(5000);

            Announcement whatsNew = manager.getPresenter().getWhatsNewAnnouncement();
            if (whatsNew != null) {
                AnnouncementManager.showAnnouncement(manager, whatsNew);
            }

        } catch (InterruptedException e) {
            // An interrupt during the wait skips showing the announcement.
            Logger2.d("AnnouncementManager", "Something went wrong while scheduling WhatsNew announcement", e);
        }
    }
}
