/*
 * Starts the announcement sync service only when announcements are queued for sync and the
 * manager's context reports the device online.
 */
package announcements;

import com.instabug.library.networkv2.NetworkManager;

import surveys.AnnouncementRequests;

import sync.AnnouncementSyncService;

/**
 * Task that starts syncing the remaining announcements when the device is online.
 */

public class AnnouncementSyncTask implements Runnable {

    public final AnnouncementManager manager;

    public AnnouncementSyncTask(AnnouncementManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The network check runs only when the sync list is non-empty.
        if (!AnnouncementRequests.getAnnouncementsToSync().isEmpty() && NetworkManager.isOnline(manager.context)) {
            AnnouncementSyncService.getInstance().start();
        }
    }
}
