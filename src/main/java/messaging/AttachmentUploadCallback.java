package messaging;

import com.instabug.library.networkv2.RequestResponse;

import java.util.List;

import com.instabug.library.networkv2.request.Request;
import logging.Logger2;

/**
 * One instance per attachment upload. All instances for a chat share the uploads list, so
 * whichever result completes the count reports for the whole chat.
 */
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
        uploads.add(attachment);

        // Success and failure both count as settled. With 3 attachments, the third result fires
        // the outer callback, and that last result alone decides between onNext and onError.
        if (uploads.size() == chat.attachments.size()) {
            callback.onSucceeded(true);
        }
    }

    @Override
    public void onFailed(Throwable e) {
        Logger2.verbose(this, "uploadingMessageAttachmentRequest got error: " + e.getMessage());
        uploads.add(attachment);

        if (uploads.size() == chat.attachments.size()) {
            callback.onFailed(chat);
        }
    }
}
