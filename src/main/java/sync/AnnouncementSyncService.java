package sync;

import app.session.UserSession;
import app.task.TaskRunner;
import remote.RemoteSource;
import utils2.AppUtils;

/**
 * Sends what the user did with the announcements: in the background, with the user's id, the
 * stored announcements go to the vendor's server (AppUtils.onSurveysLoaded).
 */
public final class AnnouncementSyncService {

    private static final AnnouncementSyncService instance = new AnnouncementSyncService();

    public final RemoteSource callback = new AppUtils();

    private AnnouncementSyncService() {
    }

    public static AnnouncementSyncService getInstance() {
        return instance;
    }

    public void start() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // one sync at a time, so nothing is sent twice
                synchronized (AnnouncementSyncService.this) {
                    try {
                        callback.onSurveysLoaded(UserSession.getUuid());
                    } catch (RuntimeException e) {
                        callback.onSurveysError(e);
                    }
                }
            }
        });
    }
}
