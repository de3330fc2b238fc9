/*
 * createCrash turns a throwable into a Crash and returns it. The Crash has a random id and a JSON
 * message. The message holds the error's class, text, message and stack trace, plus the thread
 * name. The Crash also holds the app state from StateBuildTask and the copied file attachments.
 * uncaughtException stores that crash only when there is a context and the guards pass, and it
 * always hands the throwable on afterwards.
 */
package crashes;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import app.bugreport.core.StateBuildTask;
import app.sdk.AppContextHolder;
import app.settings.AppSettingsState;
import app.support2.CrashReportingHelper;
import core.model.CrashAttachment;
import logging.Logger2;
import model.Crash;
import reports.ReportSession;
import storage.CrashStorage;
import utils2.AppUtils;

/**
 * The SDK's crash capture, chained before the handler it found (the app's own, which relaunches
 * the splash): while the SDK and crash reporting are on, an uncaught exception is stored as a
 * crash with the app's state and a copy of each file the app attached (CrashesUploaderJob sends
 * it on the next start); then the previous handler runs.
 */
public class UncaughtCrashHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler previous;

    public UncaughtCrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Context context = AppContextHolder.context;
            if (context != null && AppContextHolder.isEnabled() && CrashReportingHelper.isCrashReportingEnabled()) {
                CrashStorage.insert(createCrash(context, thread, throwable));
            }
        } catch (Exception e) {
            Logger2.error("IBG-CR", "Couldn't store the crash", e);
        } finally {
            // This is in finally, so the previous handler runs whether or not storing worked. It
            // also runs when an Error slips past the catch. With no previous handler, nothing more
            // happens here.
            if (previous != null) previous.uncaughtException(thread, throwable);
        }
    }

    public static Crash createCrash(Context context, Thread thread, Throwable throwable) throws Exception {
        Crash crash = new Crash();
        crash.id = UUID.randomUUID().toString();
        ReportSession trimmer = new AppUtils();
        StringBuilder stackTrace = new StringBuilder(throwable.toString());
        // Only the top throwable's own frames are listed; its causes are not walked.
        for (StackTraceElement frame : trimmer.collapseRepeatedFrames(throwable.getStackTrace())) {
            stackTrace.append("\n\tat ").append(frame);
        }
        // A throwable with no message is recorded with the message "null".
        crash.message = new JSONObject()
                .put("error", new JSONObject()
                        .put("name", throwable.getClass().getName())
                        .put("exception", throwable.toString())
                        .put("message", String.valueOf(throwable.getMessage()))
                        .put("stackTrace", stackTrace.toString()))
                .put("thread", new JSONObject().put("name", thread.getName()))
                .toString();
        crash.state = StateBuildTask.build(context, true);
        File folder = new File(context.getFilesDir(), "crash_attachments");
        folder.mkdirs();
        // The loop runs over a snapshot of the registered files. Each copy is named after the
        // crash id, so a file named log.txt becomes "<id>-log.txt", which keeps the copies of
        // different crashes apart.
        for (Map.Entry<Uri, String> file : new ArrayList<>(AppSettingsState.getInstance().fileAttachments.entrySet())) {
            File copy = new File(folder, crash.id + "-" + file.getValue());
            try (InputStream in = context.getContentResolver().openInputStream(file.getKey())) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                // A file that can't be read is left out and the crash is stored without it. This
                // includes a null stream from the resolver, which makes Files.copy throw.
                Logger2.warn("IBG-CR", "Couldn't attach " + file.getKey() + " to the crash");
                continue;
            }
            // The attachment keeps id -1, because it has no row yet.
            CrashAttachment attachment = new CrashAttachment();
            attachment.name = file.getValue();
            attachment.localPath = copy.getAbsolutePath();
            attachment.type = CrashAttachment.Type.ATTACHMENT_FILE;
            crash.attachments.add(attachment);
        }
        return crash;
    }
}
