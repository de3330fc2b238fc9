/*
 * Shows an announcement only if this task is still the controller's latest. It first marks the
 * settings as shown, with the time in seconds, the announcement id and the user's uuid. It then
 * runs the assets task for the announcement, saves the settings, and starts AnnouncementActivity
 * on the main thread.
 */
package display;

import android.app.Activity;
import android.content.Intent;

import com.instabug.library.util.TimeUtils;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

import java.util.Collections;

import app.sdk.AppContextHolder;
import app.sdk.InternalActivity;
import app.session.AppConfig;
import app.session.UserSession;
import app.task.TaskRunner;
import models.Announcement;
import surveys.AnnouncementRequests;

/**
 * Shows an announcement over the app's current screen, once: it is kept as shown (its row, and
 * what the user saw until it is sent) before AnnouncementActivity starts.
 */
public class AnnouncementShowTask implements Runnable {

    public final AnnouncementShowController controller;
    public final Announcement announcement;

    public AnnouncementShowTask(AnnouncementShowController controller, Announcement announcement) {
        this.controller = controller;
        this.announcement = announcement;
    }

    @Override
    public void run() {
        final Activity host = AppConfig.instance.getTargetActivity();
        // Nothing happens if there is no host, an SDK activity is on top, the host is finishing,
        // the SDK is disabled, or a newer task has replaced this one in controller.showTask.
        if (host == null || host instanceof InternalActivity || host.isFinishing() || !AppContextHolder.isEnabled()
                || controller.showTask != this) {
            return;
        }
        announcement.settings.alreadyShown = true;
        announcement.settings.shownAt = TimeUtils.currentTimeSeconds();
        announcement.settings.announcementId = announcement.id;
        announcement.settings.uuid = UserSession.getUuid();
        new announcement.assets.AnnouncementShowTask(announcement).run();
        AnnouncementRequests.saveSettings(Collections.singletonList(announcement.settings));
        // The settings are saved before the activity is started. host is final so that this
        // main-thread runnable can use it.
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                host.startActivity(new Intent(host, AnnouncementActivity.class).putExtra("announcement", announcement));
            }
        });
    }
}
