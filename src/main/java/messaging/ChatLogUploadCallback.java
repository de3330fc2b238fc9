/*
 * Network callback for uploading a chat's logs. A success is only logged and is not passed on. On
 * a failure, the outer callback receives the chat log object instead of the Throwable.
 */
package messaging;

import com.instabug.library.networkv2.RequestResponse;

import logging.Logger2;
import com.instabug.library.networkv2.request.Request;

public class ChatLogUploadCallback implements Request.Callbacks<RequestResponse, Throwable> {
    public final Request.Callbacks callback;
    public final models.ChatLog chatLogs;

    public ChatLogUploadCallback(Request.Callbacks callback, models.ChatLog chatLogs) {
        this.callback = callback;
        this.chatLogs = chatLogs;
    }

    @Override
    public void onSucceeded(RequestResponse requestResponse) {
        Logger2.verbose("MessagingService", "uploading chat logs onNext, Response code: " +
                requestResponse.getResponseCode());
    }

    @Override
    public void onFailed(Throwable throwable) {
        Logger2.debug(this, "uploading chat logs got error: " + throwable.getMessage());
        callback.onFailed(chatLogs);
    }
}
