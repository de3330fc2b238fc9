/*
 * Routes SDK core events by their type and value to the work each one starts. After an SDK version
 * change it moves stored bug reports from the plain table to the encrypted one. On logout it
 * resets the last bug time and package name, and when the network is activated it queues the bug
 * upload job. On session start it queues the report categories fetch once 24 hours have passed,
 * fetches features, syncs attributes, fetches first-seen data and trims logs. Other types and
 * values do nothing.
 */
package app.bugreport.core;

import android.content.Context;
import android.content.SharedPreferences;

import events.EventListener;

import app.core.SdkCoreEvent;
import app.features.FeaturesFetcher;
import app.firstseen.FirstSeenRequestFetcher;
import repository.AttributesRepository;
import app.lanvalin.state.LanvaLinManager;
import app.lanvalin.state.LanvaLinPreferences;
import app.reports.ReportCategoriesJob;
import app.reports.ReportCategoriesTrigger;
import app.sdk.BaseJob;
import app.bugreport.model.BugReport;
import app.sdk.TrimLogsTask;
import app.task.TaskRunner;
import app.bugs.upload.BugUploader;
import app.bugs.upload.BugsSyncTask;
import app.valralin.ValraLin;
import app.storage.SessionDao;
import java.util.List;
import org.json.JSONException;
import common.MigrationHelper;
import surveys.AnnouncementRequests;

import com.instabug.library.util.TaskDebouncer;
import com.instabug.library.util.TimeUtils;


import java.util.Objects;

import logging.Logger2;




/**
 * The context given at construction is used only by the bug migration and the attribute sync.
 */
public class CoreEventSubscriber implements EventListener {
    public final Context context;

    @Override
    public void onEvent(Object obj) {
        // The cast throws ClassCastException if anything other than an SdkCoreEvent is delivered.
        SdkCoreEvent event = (SdkCoreEvent) obj;
        Context context = this.context;
        StringBuilder builder = new StringBuilder("receive new core event: ").append(event.toString());
        Logger2.verbose(CoreUtils.class, builder.toString());
        String type = event.type;
        // A null type throws NullPointerException here, before the switch is reached.
        Objects.requireNonNull(type);
        switch (type) {
            case "sdk_version":
                // The value is the receiver of equals, so a null value under a matched type throws
                // NullPointerException.
                if (event.value.equals("sdk_version_changed")) {
                    MigrationHelper migrationHelper = AnnouncementRequests.getMigrationHelper();
                    Objects.requireNonNull(migrationHelper);
                    try {
                        // Each bug with an id is inserted into the encrypted DAO and then deleted
                        // from the plain DAO, one bug at a time.
                        if (migrationHelper.needsMigration()) {
                            List bugs = ((SessionDao) migrationHelper.plainDao).loadAll(context);
                            if (!bugs.isEmpty()) {
                                Logger2.debug("BugReportsMigrationHelper", "Migrating " + bugs.size() + " bugs to encrypted table");
                                for (BugReport bug : (List<BugReport>) bugs) {
                                    String id = bug.id;
                                    // Bugs without an id are skipped and stay in the plain table,
                                    // because delete needs the id.
                                    if (id != null) {
                                        try {
                                            // Keeps the JSONException catch valid for the compiler.
                                            if (false) {
                                                throw (JSONException) null;
                                            }
                                            ((SessionDao) migrationHelper.encryptedDao).insert(bug);
                                        } catch (JSONException e) {
                                            // A bug whose insert fails is reported and is still
                                            // deleted below, so it is dropped and not retried.
                                            ValraLin.report(e,
                                                    String.format("Failed to migrate bug with id %s to encrypted DB, dropping it.",
                                                    id));
                                        }
                                        ((SessionDao) migrationHelper.plainDao).delete(id);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any other failure stops the loop; bugs already moved stay deleted, and
                        // the finally block closes the plain DAO whether or not migration was
                        // needed.
                        new ValraLin(e).report();
                    } finally {
                        ((SessionDao) migrationHelper.plainDao).close();
                    }
                }
                break;
            case "user":
                if (event.value.equals("logged_out")) {
                    // Logout resets the shared manager's last bug time to 0 and clears its package
                    // name.
                    LanvaLinManager.getInstance().setLastBugTime(0L);
                    LanvaLinManager.getInstance().setPackageName(null);
                }
                break;
            case "db_encryption_state":
                /* Left out: the database migration helper (see README).
                AnnouncementRequests.getMigrationHelper().onEncryptionStateChanged(context, event.value);
                */
                break;
            case "invocation":
                event.value.equals("invoked");
                break;
            case "network":
                if (event.value.equals("activated")) {
                    // Each activation enqueues a new sync task under the uploader job name.
                    BugUploader.getInstance().enqueueJob("InstabugBugsUploaderJob", new BugsSyncTask());
                }
                break;
            case "session":
                if (event.value.equals("started")) {
                    TaskDebouncer debouncer = ReportCategoriesJob.debouncer;
                    BaseJob job;
                    // The job is created lazily under the class lock, so concurrent session starts
                    // share one instance.
                    synchronized (ReportCategoriesJob.class) {
                        if (ReportCategoriesJob.instance == null) {
                            ReportCategoriesJob.instance = new ReportCategoriesJob();
                        }
                        job = ReportCategoriesJob.instance;
                    }
                    Objects.requireNonNull(job);
                    Objects.requireNonNull(LanvaLinManager.getInstance());
                    // The fetch time stays 0 when the preferences instance or its backing store is
                    // missing.
                    long fetchedTime = 0L;
                    LanvaLinPreferences preferences = LanvaLinPreferences.getInstance();
                    if (preferences != null) {
                        SharedPreferences sharedPreferences = preferences.preferences;
                        if (sharedPreferences != null) {
                            fetchedTime = sharedPreferences.getLong("report_categories_fetched_time", 0L);
                        }
                    }
                    // 86400000 ms is 24 hours, so the trigger is queued only once that much time
                    // has passed since the stored fetch time.
                    if (TimeUtils.hasXHoursPassed(fetchedTime, 86400000L)) {
                        job.enqueueJob("CORE", new ReportCategoriesTrigger());
                    }
                    // The remote features and the user attributes (past their time to live) and the
                    // first-seen date of this app version are fetched at each session start too.
                    FeaturesFetcher.fetch();
                    AttributesRepository.getInstance(context).sync();
                    // Only the creation is locked; fetch runs outside the lock on the shared
                    // instance.
                    synchronized (FirstSeenRequestFetcher.class) {
                        if (FirstSeenRequestFetcher.instance == null) {
                            FirstSeenRequestFetcher.instance = new FirstSeenRequestFetcher();
                        }
                    }
                    FirstSeenRequestFetcher.instance.fetch();
                    // and the SDK's log records are trimmed
                    TaskRunner.execute(new TrimLogsTask());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The context is stored as given, with no null check.
     */
    public CoreEventSubscriber(Context context) {
        this.context = context;
    }
}
