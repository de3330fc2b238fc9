/*
 * Handles the network result of uploading one crash attachment. On success it deletes the
 * attachment's local file, appends the attachment to the passed-in list and removes its stored
 * record. When the list's size reaches the crash's attachment count, it reports Boolean.TRUE to
 * the wrapped callback. A failure is logged and passed on as the crash itself.
 */
package crashes;

import com.instabug.library.networkv2.RequestResponse;

import java.io.File;
import java.util.List;

import core.model.CrashAttachment;
import database.ReportSession;
import logging.Logger2;
import model.Crash;
import com.instabug.library.networkv2.request.Request;

public class CrashAttachmentUploadCallback implements Request.Callbacks {

    public final CrashAttachment attachment;
    /**
     * Accumulates handled attachments, and its size is compared with crash.attachments. For a
     * three-attachment crash, the third entry added triggers success.
     */
    public final List attachments;
    public final Crash crash;
    public final Request.Callbacks callback;

    public CrashAttachmentUploadCallback(CrashAttachment attachment, List attachments, Crash crash, Request.Callbacks callback) {
        this.attachment = attachment;
        this.attachments = attachments;
        this.crash = crash;
        this.callback = callback;
    }

    @Override
    public void onFailed(Object error) {
        Throwable throwable = (Throwable) error;
        Logger2.debug("CrashesService", "uploadingCrashAttachmentRequest got error: " + throwable.getMessage());
        // The wrapped callback receives the crash rather than the error, which is only logged
        // here.
        callback.onFailed(crash);
    }

    @Override
    public void onSucceeded(Object object) {
        RequestResponse requestResponse = (RequestResponse) object;
        Logger2.verbose("CrashesService", "uploadingCrashAttachmentRequest onNext, Response code: " + requestResponse.getResponseCode());
        if (attachment.localPath != null) {
            boolean isAttachmentRemoved = new File(attachment.localPath).delete();
            // A failed file delete only logs a warning, and the attachment still counts as
            // handled.
            if (!isAttachmentRemoved) {
                Logger2.warn("CrashesService", "Attachment: " + attachment + " is not removed");
            } else {
                Logger2.debug("CrashesService", "Attachment: " + attachment + " is removed");
            }
            attachments.add(attachment);
            // An id of -1 means no row id is known, so the record is removed by name within this
            // crash. If the name or crash id is null, no record is deleted.
            if (attachment.id != -1) {
                ReportSession.deleteAttachmentById(attachment.id);
            } else if (attachment.name != null && crash.id != null) {
                ReportSession.deleteAttachmentByName(attachment.name, crash.id);
            }
        }
        // Report success once every attachment of the crash has been handled
        if (attachments.size() == crash.attachments.size()) {
            callback.onSucceeded(Boolean.TRUE);
        }

    }
}
