package surveys;

import app.storage.BugsDao;

/**
 * The bug reports' stores: the current one (encrypted, where new reports go and the upload reads
 * them) and the plain one of former SDK versions.
 */
public final class AnnouncementRequests {

    private static final AnnouncementRequests instance = new AnnouncementRequests();
    private static final BugsDao primaryStore = new BugsDao();
    private static final BugsDao secondaryStore = new BugsDao();

    private AnnouncementRequests() {
    }

    public static AnnouncementRequests getInstance() {
        return instance;
    }

    /** Deletes a stored bug report (once sent). */
    public void delete(String bugId) {
        primaryStore.delete(bugId);
    }

    public static BugsDao getPrimaryStore() {
        return primaryStore;
    }

    public static BugsDao getSecondaryStore() {
        return secondaryStore;
    }
}
