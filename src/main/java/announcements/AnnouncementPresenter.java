package announcements;

import announcement.assets.AnnouncementsDBHelper;
import models.Announcement;

/**
 * Picks the stored announcement to show next, for the app's version: the first simple one, or the
 * first what's-new one, still due.
 */
public class AnnouncementPresenter {

    public final String versionName;
    public final long versionCode;

    public AnnouncementPresenter(String versionName, long versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public Announcement getNextAnnouncement() {
        return firstDue(Announcement.SIMPLE);
    }

    public Announcement getWhatsNewAnnouncement() {
        return firstDue(Announcement.WHATS_NEW);
    }

    private static Announcement firstDue(int type) {
        for (Announcement announcement : AnnouncementsDBHelper.getByType(type)) {
            if (announcement.shouldShow()) return announcement;
        }
        return null;
    }
}
