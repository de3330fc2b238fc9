/*
 * Each request is built with Request.Builder and handed to a network manager that answers the
 * callback before the call returns. uploadCrash reads the crash token from the reply's "id".
 * uploadAttachments puts that token into its URL, so crash.token must be set before it runs. The
 * logs request goes through CrashStateLogsRequester's own manager.
 */
package crashes;

import com.instabug.library.model.State;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.FileToUpload;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import core.model.CrashAttachment;
import model.Crash;

/**
 * The crash uploads, each step on the calling thread: the crash with its state (POST /crashes,
 * answered with the crash's token), its state logs (CrashStateLogsRequester), then each
 * attachment (POST /crashes/:crash_token/attachments).
 */
public class CrashesService {

    /**
     * The crash request and the attachment requests use this manager; the logs request does not.
     */
    public final NetworkManager networkManager = new NetworkManager();

    /** Answers the token the server gave the crash. */
    public void uploadCrash(Crash crash, Request.Callbacks callback) {
        Request.Builder builder = new Request.Builder().endpoint("/crashes").method("POST").hasUuid(false);
        builder.addParameter(new RequestParameter<>("crash_message", crash.message));
        builder.addParameter(new RequestParameter<>("handled", crash.handled));
        builder.addParameter(new RequestParameter<>("attachments_count", crash.attachments.size()));
        if (crash.state != null) {
            builder.addParameter(new RequestParameter<>("uuid", crash.state.getUuid()));
            for (State.StateItem<?> item : crash.state.getStateItems()) {
                // Items with no key are skipped. A null value is sent as an empty string, so every
                // keyed item still reaches the server.
                if (item.getKey() != null) builder.addParameter(new RequestParameter<>(item.getKey(), item.getValue() == null ? "" : item.getValue()));
            }
        }
        networkManager.doRequestOnSameThread(1, new Request(builder), new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                try {
                    // The body is parsed as JSON. A reply that is not JSON, or has no "id", goes
                    // to onFailed instead of producing a token.
                    callback.onSucceeded(new JSONObject(String.valueOf(response.getResponseBody())).getString("id"));
                } catch (org.json.JSONException e) {
                    callback.onFailed(e);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                callback.onFailed(error);
            }
        });
    }

    public void uploadCrashLogs(Crash crash, Request.Callbacks callback) throws org.json.JSONException {
        CrashStateLogsRequester requester = CrashStateLogsRequester.getInstance();
        requester.networkManager.doRequestOnSameThread(1, requester.buildStateLogsRequest(crash), new CrashLogsUploadCallback(callback, crash));
    }

    /** Answers TRUE once every attachment is sent, each one's copy and row deleted. */
    public void uploadAttachments(Crash crash, Request.Callbacks callback) {
        // The same list is handed to every attachment's callback.
        List<CrashAttachment> done = new ArrayList<>();
        // The loop runs over a copy, so changes to crash.attachments during the loop don't disturb
        // it. With no attachments, no request is sent and callback is never answered.
        for (CrashAttachment attachment : new ArrayList<>(crash.attachments)) {
            // For token "abc" the endpoint is /crashes/abc/attachments. Each file is sent under
            // the field name "file", with its type's enum name as metadata[file_type].
            Request request = new Request.Builder()
                    .endpoint("/crashes/:crash_token/attachments".replaceAll(":crash_token", crash.token))
                    .method("POST").type(2)
                    .addParameter(new RequestParameter<>("metadata[file_type]", attachment.type.name()))
                    .fileToUpload(new FileToUpload("file", attachment.name, attachment.localPath, "application/octet-stream"))
                    .build();
            networkManager.doRequestOnSameThread(2, request, new CrashAttachmentUploadCallback(attachment, done, crash, callback));
        }
    }
}
