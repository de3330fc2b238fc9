/*
 * Runnable that hands the whole announcement list to AnnouncementsDBHelper.saveAnnouncements in
 * one call when run.
 */
package announcement.assets;

import java.util.List;

public class AnnouncementListTask implements Runnable {

    public final List announcements;

    public AnnouncementListTask(List announcements) {
        this.announcements = announcements;
    }

    @Override
    public void run() {
        AnnouncementsDBHelper.saveAnnouncements(announcements);
    }
}
