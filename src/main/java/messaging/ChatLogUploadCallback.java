package messaging;

import com.instabug.library.networkv2.RequestResponse;

import util.Logger2;
import app.util3.DiagnosticsRequest;

/**
 * A successful upload is only logged. The wrapped callback hears about failures only.
 */
public class ChatLogUploadCallback implements DiagnosticsRequest.ResponseCallback<RequestResponse, Throwable> {
    public final DiagnosticsRequest.ResponseCallback callback;
    public final models.ChatLog chatLogs;

    public ChatLogUploadCallback(DiagnosticsRequest.ResponseCallback callback, models.ChatLog chatLogs) {
        this.callback = callback;
        this.chatLogs = chatLogs;
    }

    @Override
    public void onNext(RequestResponse requestResponse) {
        Logger2.verbose("MessagingService", "uploading chat logs onNext, Response code: " +
                requestResponse.getResponseCode());
    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.debug(this, "uploading chat logs got error: " + throwable.getMessage());
        // Passes the chat log rather than the throwable, so the caller knows which upload failed.
        callback.onError(chatLogs);
    }
}
