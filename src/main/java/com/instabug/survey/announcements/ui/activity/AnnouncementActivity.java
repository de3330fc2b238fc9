package com.instabug.survey.announcements.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.instabug.library.util.TimeUtils;

import org.drarolin.nca.R;

import java.util.Collections;

import announcement.assets.AnnouncementShowTask;
import announcements.AnnouncementManager;
import announcements.PendingAnnouncementSender;
import app.sdk.InternalActivity;
import app.session.UserSession;
import app.support2.AppHelper;
import app.task.TaskRunner;
import models.Announcement;
import models.AnnouncementItem;
import settings.AnnouncementSettings;
import surveys.AnnouncementRequests;
import android.content.Context;
import util.LocaleUtils;

/**
 * The announcement screen, over the app's screen: the announcement it is started with, its item
 * ({@link #t}) shown as what's new (a list of features) or as a simple announcement. Its button
 * answers it, back dismisses it; either way that is kept and sent (PendingAnnouncementSender).
 */
public class AnnouncementActivity extends AppCompatActivity implements InternalActivity {

    public Announcement announcement;
    public AnnouncementItem t;

    /** The screen's layouts and texts in the SDK's locale (SetLocaleTask). */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.localized(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instabug_announcement_activity);
        announcement = (Announcement) getIntent().getSerializableExtra("announcement");
        if (announcement == null || announcement.items == null || announcement.items.isEmpty()) {
            finish();
            return;
        }
        t = announcement.items.get(0);
        if (savedInstanceState == null) {
            AppHelper.navigateToAnnouncement(getSupportFragmentManager(), announcement);
        }
    }

    /** The user answered it (its button). */
    public void onAnswered() {
        close(true);
    }

    /** Back dismisses it. */
    @Override
    public void onBackPressed() {
        close(false);
    }

    private void close(boolean answered) {
        AnnouncementSettings settings = announcement.settings;
        settings.answered = answered;
        if (!answered) {
            settings.cancelled = true;
            settings.dismissedAt = TimeUtils.currentTimeSeconds();
        }
        settings.announcementId = announcement.id;
        settings.uuid = UserSession.getUuid();
        final AnnouncementManager manager = AnnouncementManager.getInstance(getApplicationContext());
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                AnnouncementRequests.saveSettings(Collections.singletonList(settings));
                new AnnouncementShowTask(announcement).run();
                new PendingAnnouncementSender(manager).run();
            }
        });
        finish();
    }
}
