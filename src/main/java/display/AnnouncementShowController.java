package display;

/**
 * Shows the announcements, one show task at a time: the last one asked for ({@link #showTask}).
 */
public final class AnnouncementShowController {

    private static final AnnouncementShowController instance = new AnnouncementShowController();

    public Runnable showTask;

    private AnnouncementShowController() {
    }

    public static AnnouncementShowController getInstance() {
        return instance;
    }
}
