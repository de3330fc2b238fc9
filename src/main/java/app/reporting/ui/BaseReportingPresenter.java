package app.reporting.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.instabug.bug.BugPlugin;
import com.instabug.library.model.State;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.concurrent.locks.LockSupport;

import app.bugreport.core.BugStateHolder;
import app.bugreport.model.BugReport;
import app.bugs.upload.BugUploader;
import app.bugs.upload.BugsSyncTask;
import app.file.FileDeleter;
import app.lanvalin.state.LanvaLinManager;
import app.sdk.AppContextHolder;
import app.state.FeatureStateReader;
import app.task.TaskRunner;
import core.model.CrashAttachment;
import logging.Logger2;
import reporting.ActionHolder;
import reporting.ReportingPresenter;
import surveys.AnnouncementRequests;
import util.LocaleUtils;

import org.drarolin.nca.R;

/**
 * The report screen's presenter: shows the report's files, takes one off, and sends the report:
 * an e-mail that is given must be a valid address, and a report that needs no attachment (a
 * question) must have a message. A sent report is stored (after what was being made for it: its
 * state, its visual user steps, a bug's view hierarchy) and its upload queued.
 */
public abstract class BaseReportingPresenter implements ReportingPresenter {

    public final WeakReference<ActionHolder> viewRef;

    public BaseReportingPresenter(ActionHolder view) {
        this.viewRef = new WeakReference<>(view);
    }

    public String getTitle() {
        return getReportHeader();
    }

    @Override
    public void refreshAttachments() {
        BugReport bug = BugStateHolder.getInstance().bugReport;
        ActionHolder view = viewRef.get();
        if (bug != null && view != null) view.showAttachments(bug.attachments);
    }

    @Override
    public void removeAttachment(CrashAttachment attachment) {
        BugReport bug = BugStateHolder.getInstance().bugReport;
        if (bug != null && bug.attachments.remove(attachment) && attachment.localPath != null) {
            new FileDeleter(Uri.fromFile(new File(attachment.localPath))).execute(null, null);
        }
        refreshAttachments();
    }

    @Override
    public void send(String message, String email) {
        BugReport bug = BugStateHolder.getInstance().bugReport;
        ActionHolder view = viewRef.get();
        Context context = AppContextHolder.applicationContext;
        if (bug == null || view == null || context == null) return;
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            view.showError(LocaleUtils.getString(FeatureStateReader.getLocale(context), R.string.instabug_err_invalid_email, context));
            return;
        }
        if (TextUtils.isEmpty(message == null ? null : message.trim()) && !isAttachmentRequired()) {
            view.showError(LocaleUtils.getString(FeatureStateReader.getLocale(context), R.string.instabug_err_invalid_comment, context));
            return;
        }
        if (isAttachmentRequired() && bug.attachments.stream().noneMatch(attachment -> EnumSet.of(CrashAttachment.Type.MAIN_SCREENSHOT,
                CrashAttachment.Type.EXTRA_IMAGE, CrashAttachment.Type.EXTRA_VIDEO).contains(attachment.type))) {
            view.showError(LocaleUtils.getString(FeatureStateReader.getLocale(context), R.string.instabug_err_no_attachment, context));
            return;
        }
        bug.message = message;
        if (bug.state == null) bug.state = new State();
        bug.state.setUserEmail(email);
        BugStateHolder.getInstance().bugReport = null;
        TaskRunner.getNamedExecutor(BugPlugin.REPORT_EXECUTOR).execute(() -> {
            // a bug sent while its view hierarchy is still being captured waits for it (up to 10 s)
            for (int i = 0; i < 100 && bug.reportState == 1 && bug.inspectionState != 3; i++) LockSupport.parkNanos(100_000_000L);
            AnnouncementRequests.getPrimaryStore().insert(bug);
            LanvaLinManager.getInstance().setLastBugTime(System.currentTimeMillis());
            Logger2.debug("BaseReportingPresenter", "report stored: " + bug.id);
            BugUploader.getInstance().enqueueJob("InstabugBugsUploaderJob", new BugsSyncTask());
        });
        view.close();
    }
}
