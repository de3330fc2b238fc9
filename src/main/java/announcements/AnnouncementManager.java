package announcements;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import app.sdk.AppContextHolder;
import app.sdk.BackgroundExecutor;
import app.task.TaskRunner;
import app.core.AppVersionUtils;
import prefs.SharedPreferencesManager;
import announcement.assets.AnnouncementAssetsDownloader;
import announcement.assets.AnnouncementInsertTask;
import announcement.assets.AnnouncementsDBHelper;
import app.valralin.ValraLin;
import display.AnnouncementShowController;
import display.AnnouncementShowTask;
import settings.AnnouncementSettings;
import settings.AudienceTargeting;
import app.session.UserSession;
import logging.Logger2;
import util.LocaleUtils;
import app.database.Database;
import app.database.DatabaseManager;
import surveys.AnnouncementRequests;
import reporting.ReportManager;
import model.Announcement;
import model.AnnouncementItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

/**
 * Singleton that stores fetched announcements, drops the ones no longer served, and decides which
 * stored announcement to show next.
 */
public class AnnouncementManager {
    public static AnnouncementManager instance;
    public AnnouncementPresenter presenter;
    public Context context;

    /**
     * A null context still produces an instance, but no sync task is queued for it.
     */
    public AnnouncementManager(Context context1) {
        this.context = context1;
        if (this.context != null) {
            TaskRunner.execute(new AnnouncementSyncTask(this));
        } else {
            Logger2.error("AnnouncementManager", "Context is null.");
        }
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static AnnouncementManager getInstance(Context context1) {
        if (instance == null) {
            instance = new AnnouncementManager(context1);
            Logger2.debug("AnnouncementManager", "Announcement Manager initialized");
        }
        return instance;
    }

    /**
     * Rows that already exist are never rewritten here: they only get an asset download when the
     * status is 0 and an update task when paused or locale changed. New rows are inserted only
     * when not paused. A null list throws, and null elements are skipped.
     */
    public void storeAnnouncements(List<Announcement> list) {
        for (Announcement announcement : list) {
            if (announcement != null) {
                long announcementId = announcement.id;
                Database database = DatabaseManager.getInstance().openDatabase();
                boolean exists = false;
                try (Cursor cursor = database.query("announcement_table", null, "announcement_id=? ", new String[]{String.valueOf(announcementId)}, null, null, null)) {
                    if (cursor != null) {
                        exists = cursor.moveToFirst();
                    }
                } catch (Exception | OutOfMemoryError e) {
                    exists = false;
                    ValraLin.report(e, "check announcement Existing failed due to " + e.getMessage());
                } finally {
                    synchronized (database) {
                    }
                }
                if (exists) {
                    long storedId = announcement.id;
                    Database storedDatabase = DatabaseManager.getInstance().openDatabase();
                    Cursor storedCursor = storedDatabase.query("announcement_table", null, "announcement_id=? ", new String[]{String.valueOf(storedId)}, null, null, null);
                    Announcement storedAnnouncement = null;
                    if (storedCursor != null) {
                        int idIndex = storedCursor.getColumnIndex("announcement_id");
                        int typeIndex = storedCursor.getColumnIndex("announcement_type");
                        int titleIndex = storedCursor.getColumnIndex("announcement_title");
                        int conditionsOperatorIndex = storedCursor.getColumnIndex("conditions_operator");
                        int answeredIndex = storedCursor.getColumnIndex("answered");
                        int dismissedAtIndex = storedCursor.getColumnIndex("dismissed_at");
                        int shownAtIndex = storedCursor.getColumnIndex("shown_at");
                        int cancelledIndex = storedCursor.getColumnIndex("isCancelled");
                        int eventIndexIndex = storedCursor.getColumnIndex("eventIndex");
                        int alreadyShownIndex = storedCursor.getColumnIndex("isAlreadyShown");
                        int pausedIndex = storedCursor.getColumnIndex("paused");
                        int targetAudiencesIndex = storedCursor.getColumnIndex("targetAudiences");
                        int itemsIndex = storedCursor.getColumnIndex("announcement");
                        int assetsStatusIndex = storedCursor.getColumnIndex("announceAssetsStatus");
                        int supportedLocalesIndex = storedCursor.getColumnIndex("supportedLocales");
                        int localizedIndex = storedCursor.getColumnIndex("isLocalized");
                        int currentLocaleIndex = storedCursor.getColumnIndex("currentLocale");
                        try {
                            if (storedCursor.moveToFirst()) {
                                long id = storedCursor.getLong(idIndex);
                                String title = storedCursor.getString(titleIndex);
                                int type = storedCursor.getInt(typeIndex);
                                String conditionsOperator = storedCursor.getString(conditionsOperatorIndex);
                                int answered = storedCursor.getInt(answeredIndex);
                                int dismissedAt = storedCursor.getInt(dismissedAtIndex);
                                int shownAt = storedCursor.getInt(shownAtIndex);
                                int cancelled = storedCursor.getInt(cancelledIndex);
                                int eventIndex = storedCursor.getInt(eventIndexIndex);
                                int alreadyShown = storedCursor.getInt(alreadyShownIndex);
                                int paused = storedCursor.getInt(pausedIndex);
                                String targetAudiences = storedCursor.getString(targetAudiencesIndex);
                                String items = storedCursor.getString(itemsIndex);
                                int assetsStatus = storedCursor.getInt(assetsStatusIndex);
                                String supportedLocales = storedCursor.getString(supportedLocalesIndex);
                                // Flags are stored as ints, and only 1 reads as true.
                                boolean localized = storedCursor.getInt(localizedIndex) == 1;
                                String currentLocale = storedCursor.getString(currentLocaleIndex);
                                // Only a fully converted row counts as the stored announcement
                                Announcement converted = new Announcement();
                                converted.id = id;
                                converted.type = type;
                                converted.title = title;
                                converted.setConditionsOperator(conditionsOperator);
                                converted.settings.answered = answered == 1;
                                converted.settings.dismissedAt = dismissedAt;
                                converted.settings.shownAt = shownAt;
                                converted.settings.cancelled = cancelled == 1;
                                converted.settings.eventIndex = eventIndex;
                                converted.settings.alreadyShown = alreadyShown == 1;
                                converted.paused = paused == 1;
                                converted.items = AnnouncementItem.fromJson(new JSONArray(items));
                                converted.assetsStatus = assetsStatus;
                                converted.localization.setSupportedLocales(new JSONArray(supportedLocales));
                                converted.localization.localized = localized;
                                converted.localization.currentLocale = currentLocale;
                                AudienceTargeting audienceTargeting = new AudienceTargeting();
                                audienceTargeting.fromJson(targetAudiences);
                                converted.settings.targeting = audienceTargeting;
                                storedAnnouncement = converted;
                            }
                        } catch (Exception | OutOfMemoryError e) {
                            // If conversion fails, for example on malformed items or
                            // supportedLocales JSON, storedAnnouncement stays null. No change is
                            // then detected and no update task is queued, though the asset
                            // download below still runs.
                            ValraLin.report(e, "announcement conversion failed due to " + e.getMessage());
                        } finally {
                            storedCursor.close();
                            synchronized (storedDatabase) {
                            }
                        }
                    }
                    // Compared only when the stored row converted.
                    boolean pausedChanged = storedAnnouncement != null && !(storedAnnouncement.paused == announcement.paused);
                    String newLocale;
                    // A null incoming locale never counts as a change. A non-null one counts
                    // against a null stored locale, because equals(null) is false.
                    boolean localeChanged = storedAnnouncement != null && (newLocale = announcement.localization.currentLocale) != null && !newLocale.equals(storedAnnouncement.localization.currentLocale);
                    // This runs whether or not anything else changed.
                    if (announcement.assetsStatus == 0) {
                        AnnouncementAssetsDownloader.download(announcement);
                    }
                    if (pausedChanged || localeChanged) {
                        TaskRunner.execute(new AnnouncementInsertTask(announcement, pausedChanged, localeChanged));
                    }
                } else if (!announcement.paused) {
                    AnnouncementAssetsDownloader.download(announcement);
                    // This is the same lock that guards stale-row deletion in fetchAnnouncements,
                    // so inserts and deletes never interleave.
                    synchronized (AnnouncementsDBHelper.class) {
                        Database insertDatabase = DatabaseManager.getInstance().openDatabase();
                        try {
                            insertDatabase.beginTransaction();
                            long rowId = insertDatabase.insert("announcement_table", null, AnnouncementsDBHelper.toContentValues(announcement));
                            // A row id of -1 is treated as a failed insert, and the existing row
                            // is updated instead.
                            if (rowId == -1) {
                                AnnouncementsDBHelper.updateAnnouncement(announcement);
                            }
                            insertDatabase.setTransactionSuccessful();
                            // This is logged after the update fallback too.
                            Logger2.debug("AnnouncementsDBHelper", "announcement id: " + announcement.id + " has been added to announcement_table");
                        } catch (Exception | OutOfMemoryError e) {
                            ValraLin.report(e, "announcement insertion failed due to " + e.getMessage());
                        } finally {
                            insertDatabase.endTransaction();
                            synchronized (insertDatabase) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 101 takes precedence. Once any 101 announcement passes shouldShow, this returns without
     * scheduling type 100, even if the presenter yields nothing. The presenter picks which
     * announcement shows, not necessarily the one that passed the check.
     */
    public final void showPendingAnnouncement() {
        List<Announcement> simpleAnnouncements = AnnouncementsDBHelper.getByType(101);
        List<Announcement> whatsNewAnnouncements = AnnouncementsDBHelper.getByType(100);
        if (simpleAnnouncements.size() > 0) {
            for (Announcement announcement : simpleAnnouncements) {
                if (announcement.shouldShow()) {
                    AnnouncementPresenter presenter = getPresenter();
                    Announcement nextAnnouncement = presenter.getNextAnnouncement();
                    if (nextAnnouncement != null) {
                        TaskRunner.execute(new DelayedAnnouncement(this, nextAnnouncement));
                    }
                    return;
                }
            }
        }
        if (whatsNewAnnouncements.size() > 0) {
            TaskRunner.execute(new WhatsNewScheduler(this));
        }
    }

    public final void onFetchFailed(Throwable throwable) {
        Logger2.debug("AnnouncementManager", "Announcement Fetching Failed due to " + throwable.getMessage());
        // A failed fetch still lets already stored announcements be shown.
        showPendingAnnouncement();
    }

    /**
     * The order matters. Settings of dropped announcements are collected before their rows are
     * deleted, and stale rows are removed before the fetched list is stored and shown.
     */
    public static void fetchAnnouncements(AnnouncementManager announcementManager, List<Announcement> list) {
        Logger2.debug("AnnouncementManager", "Announcement Fetching Passed");
        // When disabled, nothing is recorded, deleted, stored or shown.
        if (!AppContextHolder.isEnabled()) {
            Logger2.debug("AnnouncementManager", "Instabug SDK is disabled.");
        } else {
            if (announcementManager.context != null) {
                String locale = LocaleUtils.getLocale(announcementManager.context);
                SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance();
                if (preferencesManager != null) {
                    SharedPreferencesManager currentPreferencesManager = SharedPreferencesManager.getInstance();
                    SharedPreferences.Editor editor = currentPreferencesManager.editor;
                    if (editor != null) {
                        // Records the locale this list was fetched under.
                        editor.putString("announcement_last_retrieved_locale", locale);
                        currentPreferencesManager.editor.apply();
                    }
                }
            }
            for (Announcement next : list) {
                int type = next.type;
                if (type == 101 || type == 100) {
                    ReportManager reportManager = ReportManager.getInstance();
                    // A type 100 or 101 announcement with no trigger throws here, which aborts the
                    // whole fetch before any stored row changes.
                    Objects.requireNonNull(next.settings.targeting.trigger);
                    Objects.requireNonNull(reportManager);
                }
            }
            List<Announcement> storedAnnouncements = AnnouncementsDBHelper.getAll();
            String uuid = UserSession.getUuid();
            ArrayList settingsList = new ArrayList();
            // The cast requires getAll to return an ArrayList; any other List throws
            // ClassCastException.
            ArrayList storedList = (ArrayList) storedAnnouncements;
            Iterator iterator = storedList.iterator();
            while (iterator.hasNext()) {
                Announcement announcement = (Announcement) iterator.next();
                // Membership uses Announcement's own equality, not the id directly.
                if (!list.contains(announcement)) {
                    AnnouncementSettings settings = AnnouncementRequests.getSettings(announcement.id, uuid, 1);
                    if (settings != null) {
                        settingsList.add(settings);
                    }
                }
            }
            // Settings are saved in one call, and only when at least one was found.
            if (!settingsList.isEmpty()) {
                AnnouncementRequests.saveSettings(settingsList);
            }
            // Remove stored announcements that are no longer part of the fetched list
            Iterator removalIterator = ((ArrayList) AnnouncementsDBHelper.getAll()).iterator();
            while (removalIterator.hasNext()) {
                Announcement staleAnnouncement = (Announcement) removalIterator.next();
                if (!list.contains(staleAnnouncement)) {
                    String staleId = String.valueOf(staleAnnouncement.id);
                    synchronized (AnnouncementsDBHelper.class) {
                        Database database = DatabaseManager.getInstance().openDatabase();
                        String[] whereArgs = {staleId};
                        database.beginTransaction();
                        try {
                            // A failed delete is not caught here. It propagates after the
                            // transaction ends, skipping storing and showing.
                            database.delete("announcement_table", "announcement_id=? ", whereArgs);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                            synchronized (database) {
                            }
                        }
                    }
                }
            }
            // Storing happens after deletion so the show step below sees exactly the fetched set.
            announcementManager.storeAnnouncements(list);
            announcementManager.showPendingAnnouncement();
        }
    }

    public static void showAnnouncement(AnnouncementManager announcementManager, Announcement announcement) {
        AnnouncementShowController controller = AnnouncementShowController.getInstance();
        // Throws if the controller is null, before any task is replaced.
        controller.getClass();
        // Replaces whatever show task the controller held before.
        controller.showTask = new AnnouncementShowTask(controller, announcement);
        BackgroundExecutor.getInstance().execute(controller.showTask);
    }

    public final AnnouncementPresenter getPresenter() {
        if (this.presenter == null) {
            // Built once from the app's version name and code and reused afterwards.
            this.presenter = new AnnouncementPresenter(AppVersionUtils.getVersionName(this.context), AppVersionUtils.getVersionCode(this.context));
        }
        return this.presenter;
    }
}
