/*
 * Uploads every stored bug report, one at a time on the calling thread. uploadBugs loads the
 * reports and runs an UploadTask for each. The task takes the report through up to three steps
 * chosen by its bugState, and each of the first two steps calls advance when done, which saves the
 * next state to the store. send and sendLogs turn network callbacks into thrown exceptions, so a
 * failed step stops the task and BugUploadResultCallback hears the error. A finished task deletes
 * the local attachment files and reports success.
 */
package app.bugs.upload;

import android.content.Context;
import android.net.Uri;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.FileToUpload;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import app.bugreport.model.BugReport;
import app.file.FileDeleter;
import app.sdk.BaseJob;
import app.storage.BugsDao;
import app.settings.AppSettings;
import app.state.FeatureStateReader;
import core.model.CrashAttachment;
import logging.Logger2;
import surveys.AnnouncementRequests;

/**
 * Sends the stored bug reports, one after the other: the report (POST /bugs answers its server
 * token), its state logs (POST /bugs/:token/state_logs), then each file (multipart POST
 * /bugs/:token/attachments). Each step is written back to the stored report, so a failed upload
 * goes on from there next time; a report sent whole is deleted with its files.
 */
public class BugUploader extends BaseJob {

    private static final BugUploader instance = new BugUploader();
    /**
     * One manager serves every task, since send is static.
     */
    public static final NetworkManager networkManager = new NetworkManager();

    public static BugUploader getInstance() {
        return instance;
    }

    public static void uploadBugs(Context context) {
        // Without a connection or the reports database, the method returns before loading
        // anything.
        if (!NetworkManager.isOnline(context) || !BugsDao.hasDatabase(context)) return;
        List<BugReport> bugs = AnnouncementRequests.getPrimaryStore().loadAll(context);
        Logger2.verbose("InstabugBugsUploaderJob", "found " + bugs.size() + " bugs to send");
        // Each task runs on this thread, so the reports go out strictly one after another.
        for (BugReport bug : bugs) {
            new UploadTask(bug).run();
        }
    }

    /** The upload of one report, on the calling thread. */
    public static class UploadTask implements Runnable {
        public final BugReport bugReport;
        public Throwable failure;

        public UploadTask(BugReport bugReport) {
            this.bugReport = bugReport;
        }

        @Override
        public void run() {
            BugUploadResultCallback result = new BugUploadResultCallback(this);
            try {
                // These are separate ifs, not else-ifs. Each step moves bugState to the next one,
                // so a new report goes through all three steps in one run, while a report stored
                // at LOGS_READY_TO_BE_UPLOADED starts with its logs.
                if (BugReport.READY_TO_BE_SENT.equals(bugReport.bugState)) sendReport();
                if (BugReport.LOGS_READY_TO_BE_UPLOADED.equals(bugReport.bugState)) sendLogs();
                if (BugReport.ATTACHMENTS_READY_TO_BE_UPLOADED.equals(bugReport.bugState)) sendAttachments();
                // Local files are removed only after every step succeeded; an exception skips this
                // loop.
                for (CrashAttachment attachment : bugReport.attachments) {
                    if (attachment.localPath != null) new FileDeleter(Uri.fromFile(new File(attachment.localPath))).deleteFile();
                }
                result.onSuccess(Boolean.TRUE);
            } catch (Exception e) {
                result.onError(e);
            }
        }

        public void sendReport() throws Exception {
            JSONObject body = new JSONObject();
            body.put("title", bugReport.message == null ? "" : bugReport.message);
            body.put("type", bugReport.type);
            // org.json's put removes a key given null, so null values are left out of the body.
            body.put("application_token", AppSettings.getInstance() == null ? null : AppSettings.getInstance().getAppToken());
            body.put("email", bugReport.state == null ? null : bugReport.state.getUserEmail());
            // Without a state, reported_at is the current time.
            body.put("reported_at", bugReport.state == null ? System.currentTimeMillis() : bugReport.state.getReportedAt());
            body.put("categories", bugReport.categories);
            body.put("view_hierarchy", bugReport.viewHierarchy);
            // This counts every attachment, including ones sendAttachments later skips because the
            // file is gone.
            body.put("attachments_count", bugReport.attachments.size());
            Request request = new Request.Builder().endpoint("/bugs").method("POST")
                    .addParameter(new RequestParameter<>("bug", body)).build();
            RequestResponse response = send(request);
            // The token is the response's id field; without it the report stays READY_TO_BE_SENT
            // and is posted again next run.
            bugReport.temporaryServerToken = new JSONObject(String.valueOf(response.getResponseBody())).getString("id");
            advance(BugReport.LOGS_READY_TO_BE_UPLOADED);
        }

        public void sendLogs() throws Exception {
            Request request = new Request.Builder().endpoint("/bugs/" + bugReport.temporaryServerToken + "/state_logs").method("POST")
                    .addParameter(new RequestParameter<>("state", bugReport.state == null ? new JSONObject() : new JSONObject(bugReport.state.toJson()))).build();
            Throwable[] failure = new Throwable[1];
            networkManager.doRequestOnSameThread(1, request, new BugUploadCallback(new Request.Callbacks<Object, Object>() {
                @Override
                public void onSucceeded(Object done) {
                }

                @Override
                public void onFailed(Object bug) {
                    // Only a failure is recorded; the callback's argument is cast to the report so
                    // its id goes into the message.
                    failure[0] = new JSONException("state logs of bug " + ((BugReport) bug).id + " not sent");
                }
            }, bugReport));
            // The logs step is saved only when no failure came back.
            if (failure[0] != null) throw (Exception) failure[0];
            advance(BugReport.ATTACHMENTS_READY_TO_BE_UPLOADED);
        }

        public void sendAttachments() throws Exception {
            for (CrashAttachment attachment : bugReport.attachments) {
                // Attachments without a path, or whose file is gone, are skipped rather than
                // failing the upload.
                if (attachment.localPath == null || !new File(attachment.localPath).exists()) continue;
                FeatureStateReader.restoreFile(attachment.localPath);
                Request request = new Request.Builder().endpoint("/bugs/" + bugReport.temporaryServerToken + "/attachments").method("POST").type(2)
                        .addParameter(new RequestParameter<>("metadata[file_type]", String.valueOf(attachment.type)))
                        .fileToUpload(new FileToUpload("file", attachment.name, attachment.localPath, "application/octet-stream"))
                        .build();
                // No state is written per file, so after a failure a later run sends again from
                // the first attachment.
                send(request);
            }
        }

        public void advance(String bugState) {
            bugReport.bugState = bugState;
            // The report is stored under its id, so the next uploadBugs resumes from this step.
            AnnouncementRequests.getPrimaryStore().put(bugReport.id, bugReport);
        }

        public static RequestResponse send(Request request) throws Exception {
            RequestResponse[] answer = new RequestResponse[1];
            Throwable[] failure = new Throwable[1];
            // A request's own positive type is used, such as 2 for attachments; otherwise type 1
            // is used.
            networkManager.doRequestOnSameThread(request.getRequestType() > 0 ? request.getRequestType() : 1, request, new Request.Callbacks<RequestResponse, Throwable>() {
                @Override
                public void onSucceeded(RequestResponse response) {
                    answer[0] = response;
                }

                @Override
                public void onFailed(Throwable error) {
                    failure[0] = error;
                }
            });
            // An Exception is thrown as it is and any other Throwable is wrapped, so callers catch
            // a single type.
            if (failure[0] != null) throw failure[0] instanceof Exception ? (Exception) failure[0] : new Exception(failure[0]);
            return answer[0];
        }
    }
}
