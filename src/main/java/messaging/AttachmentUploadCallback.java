/*
 * Network callback for one attachment upload of a chat message. Every upload of the same message
 * gets its own instance, but all of them share one results list. Each instance appends its
 * attachment on success or its Throwable on failure. The instance whose result fills the list to
 * the message's attachment count reports to the outer callback exactly once.
 */
package messaging;

import com.instabug.library.networkv2.RequestResponse;

import java.util.List;

import com.instabug.library.networkv2.request.Request;
import logging.Logger2;

public class AttachmentUploadCallback implements Request.Callbacks<RequestResponse, Throwable> {

    public final List uploads;
    public final core.model.Attachment attachment;
    public final app.chat.ChatMessage chat;
    public final Request.Callbacks callback;

    public AttachmentUploadCallback(List uploads, core.model.Attachment attachment,
                                    app.chat.ChatMessage chat, Request.Callbacks callback) {
        this.uploads = uploads;
        this.attachment = attachment;
        this.chat = chat;
        this.callback = callback;
    }

    @Override
    public void onSucceeded(RequestResponse response) {
        Logger2.verbose(this, "uploadingMessageAttachmentRequest onNext, " +
                "Response code: " + response.getResponseCode() + ", " +
                "Response body: " + response.getResponseBody());
        // The list holds mixed entries: attachments for successes and Throwables for failures.
        uploads.add(attachment);

        // Success and failure both count as settled. With 3 attachments, the third result fires
        // the outer callback, which reports an error if any of the settled results failed.
        if (uploads.size() == chat.attachments.size()) {
            if (hasFailedUpload()) {
                callback.onFailed(chat);
            } else {
                callback.onSucceeded(true);
            }
        }
    }

    /**
     * Scans the settled results for a Throwable, which is how a failure is recorded in the shared
     * list.
     */
    private boolean hasFailedUpload() {
        for (Object upload : uploads) {
            if (upload instanceof Throwable) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFailed(Throwable e) {
        Logger2.verbose(this, "uploadingMessageAttachmentRequest got error: " + e.getMessage());
        // The error goes into the shared list so that a later successful upload, if it settles
        // last, still sees that this one failed.
        uploads.add(e);

        // No scan is needed here, because this result is itself a failure; the chat message rather
        // than the error is handed on.
        if (uploads.size() == chat.attachments.size()) {
            callback.onFailed(chat);
        }
    }
}
