package com.instabug.bug;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.bugreport.core.BugStateHolder;
import app.core3.InstabugUtils;
import app.bugreport.core.FirstRunTask;
import app.bugreport.core.StateBuildTask;
import app.bugreport.core.UserStepsListener;
import app.bugreport.model.BugReport;
import app.bugs.BugReportTask;
import app.bugs.upload.BugUploader;
import app.bugs.upload.BugsSyncTask;
import app.lanvalin.state.LanvaLinPreferences;
import app.lanvalin.state.ReportingState;
import app.norvevel.ActivityNorveVelTask;
import app.plugin.PluginListener;
import app.session.AppConfig;
import app.storage.BugsDao;
import app.state.FeatureStateReader;
import app.tasks.VisualStepLogger;
import app.tasks.ZipStepsCallable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import app.settings.AppSettingsState;
import app.task.TaskRunner;
import core.model.CrashAttachment;
import logging.Logger2;
import plugins.InvocationItem;
import util.LocaleUtils;

import org.drarolin.nca.R;

/**
 * The bug-reporting part of the SDK: its options in the invocation prompt (report a bug, suggest
 * an improvement, ask a question; each while its report type is enabled), which start a report of
 * that type with the screenshot, the app's file attachments, the device state with the user's
 * repro steps, the visual user steps and, for a bug, the screen's view hierarchy; and, when it
 * starts, the upload of the reports still stored.
 */
public class BugPlugin implements PluginListener {

    /** The executor that prepares a report and stores it. */
    public static final String REPORT_EXECUTOR = "BUG_REPORT";

    public final Context context;

    public BugPlugin(Context context) {
        this.context = context;
    }

    /** Starts the plugin's background work (BugReportTask runs runWithContext) when there are stored reports to look at; a new install's first run has none to clear and is marked done. */
    public void start() {
        if (BugsDao.hasDatabase(context)) TaskRunner.runOnBackground(new BugReportTask(this, context, 1));
        else if (LanvaLinPreferences.getInstance() != null && LanvaLinPreferences.getInstance().editor != null)
            LanvaLinPreferences.getInstance().editor.putBoolean("ib_first_run_after_updating_encryptor", false).apply();
    }

    /** The first start after the stores' encryption changed clears them; then the stored reports are sent. */
    public static void runWithContext(BugPlugin plugin, Context context) {
        LanvaLinPreferences preferences = LanvaLinPreferences.getInstance();
        SharedPreferences stored = preferences == null ? null : preferences.preferences;
        try {
            if (stored != null && stored.getBoolean("ib_first_run_after_updating_encryptor", true)) FirstRunTask.INSTANCE.run();
        } catch (Exception e) {
            Logger2.error("BugPlugin", "clearing the bug stores failed", e);
        }
        BugUploader.getInstance().enqueueJob("InstabugBugsUploaderJob", new BugsSyncTask());
    }

    @Override
    public void onLocaleChanged(Locale oldLocale, Locale newLocale) {
    }

    @Override
    public ArrayList<InvocationItem> getPluginOptions(boolean isInit) {
        ArrayList<InvocationItem> options = new ArrayList<>();
        addOption(options, "bug", 0, R.string.instabug_str_report_bug, R.string.instabug_str_report_bug_description);
        addOption(options, "feedback", 1, R.string.instabug_str_suggest_improvement, R.string.instabug_str_suggest_improvement_description);
        addOption(options, "ask a question", 3, R.string.instabug_str_ask_question, R.string.instabug_str_ask_question_description);
        return options;
    }

    public void addOption(ArrayList<InvocationItem> options, String reportType, int type, int title, int description) {
        if (!Boolean.TRUE.equals(ReportingState.getInstance().reportTypes.flags.get(reportType))) return;
        InvocationItem option = new InvocationItem();
        option.type = type;
        option.order = options.size();
        option.title = LocaleUtils.getString(FeatureStateReader.getLocale(context), title, context);
        option.description = LocaleUtils.getString(FeatureStateReader.getLocale(context), description, context);
        option.listener = (screenshotUri, extras) -> startReport(reportType, screenshotUri);
        options.add(option);
    }

    /** Opens the report screen for a new report of the type. */
    public void startReport(String reportType, Uri screenshotUri) {
        BugReport bug = new BugReport(reportType);
        if (screenshotUri != null) bug.addAttachment(screenshotUri, CrashAttachment.Type.MAIN_SCREENSHOT, false);
        Map<Uri, String> files;
        synchronized (AppSettingsState.getInstance().fileAttachments) {
            files = new LinkedHashMap<>(AppSettingsState.getInstance().fileAttachments);
        }
        for (Map.Entry<Uri, String> file : files.entrySet()) {
            Uri copy = copyAttachment(file.getKey(), file.getValue());
            if (copy != null) bug.addAttachment(copy, CrashAttachment.Type.ATTACHMENT_FILE, false);
        }
        BugStateHolder.getInstance().bugReport = bug;
        // the report's state and its visual user steps are made in order on the report's executor,
        // on which the report is also stored once sent
        TaskRunner.getNamedExecutor(REPORT_EXECUTOR).execute(() -> {
            try {
                new StateBuildTask(context).run();
            } catch (Exception e) {
                Logger2.error("BugPlugin", "the report's state was not built", e);
            }
        });
        Single.fromCallable(new ZipStepsCallable(context, bug.id)).subscribeOn(Schedulers.from(TaskRunner.getNamedExecutor(REPORT_EXECUTOR)))
                .doOnSuccess(steps -> new VisualStepLogger(new String[]{"visual user steps zipped: " + steps.uri}).onEvent(steps.uri != null))
                .subscribe(new UserStepsListener(bug), error -> Logger2.error("BugPlugin", "visual user steps not zipped", error));
        Activity screen = AppConfig.instance.getTargetActivity();
        if ("bug".equals(reportType) && screen != null) new ActivityNorveVelTask().inspect(screen);
        context.startActivity(InstabugUtils.createReportingIntent(context));
    }

    /** A copy of the app's file in the SDK's folder (the upload deletes a report's files once sent). */
    public Uri copyAttachment(Uri uri, String name) {
        File copy = new File(context.getCacheDir(), "instabug" + File.separator + "attachments" + File.separator + System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            copy.getParentFile().mkdirs();
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Uri.fromFile(copy);
        } catch (IOException | RuntimeException e) {
            Logger2.error("BugPlugin", "file attachment not copied: " + uri, e);
            return null;
        }
    }
}
