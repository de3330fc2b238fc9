/*
 * Sends each log file as its own multipart POST to the SDK log upload endpoint, authenticated with
 * a Basic header and an app_token parameter. Each request goes through the inherited network
 * manager. The outcome is forwarded to the constructor's callback: on success with the uploaded
 * file's path, on failure with the Throwable.
 */
package logs;

import android.util.Base64;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import cache.SessionsCache;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;

import com.instabug.library.networkv2.request.FileToUpload;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Objects;

import service.BaseNetworkService;

/**
 * Uploads log files to the server.
 */
public class LogUploader extends BaseNetworkService {

    public LogHelper logConfig;
    public static LogUploader instance;

    /**
     * Constructor
     *
     * @param networkManager network manager object
     */
    public LogUploader(NetworkManager networkManager, LogHelper logHelper, Request.Callbacks callback, SessionsCache sessionsCache) {
        super(networkManager, callback);
        this.logConfig = logHelper;
    }

    /**
     * Declares UnsupportedEncodingException only because getBytes is called with the "UTF-8"
     * charset name.
     */
    public void uploadLogs(List<File> logFiles, String id, String secret, String token) throws UnsupportedEncodingException {
        // An empty list sends nothing and fires no callback; otherwise the callback fires once per
        // file, one result per upload.
        for (File f : logFiles) {
            // A null log helper throws NullPointerException before the first request is built.
            Objects.requireNonNull(logConfig);
            final Request.Builder builder = new Request.Builder();
            builder.url("https://api.instabug.com/sdklogs/upload");
            builder.type(2);
            builder.method("POST");
            builder.fileToUpload(new FileToUpload("log_file", f.getName(), f.getAbsolutePath(), "file"));
            builder.addParameter(new RequestParameter<>("app_token", token));
            String password = "null";
            // The credentials are Base64-encoded with flag 2, NO_WRAP, so the header value gets no
            // line breaks.
            password = id != null ? id : password;
            // Basic auth header built from "secret:id", with "null" for missing values
            builder.addHeader(new RequestParameter<>("Authorization",
                    "Basic "
                    .concat(Base64.encodeToString((secret == null ? "null" : secret).concat(":").concat(password).getBytes("UTF-8"),
                    2))));
            final Request request = new Request(builder);
            networkManager.doRequest("CORE", 2, request, new Request.Callbacks() {
                @Override
                public void onSucceeded(Object o) {
                    RequestResponse response = (RequestResponse) o;
                    // The path comes from the request built in this loop pass, tying each success
                    // to its own file; a request with no file body gives no callback.
                    FileToUpload body = request.getFileToUpload();
                    if (body != null) {
                        // The callback gets the uploaded file's path.
                        String bodyResponse = body.getFilePath();
                        if (callback != null)
                            callback.onSucceeded(bodyResponse);
                    }
                }

                @Override
                public void onFailed(Object o) {
                    Throwable error = (Throwable) o;
                    if (callback != null)
                        callback.onFailed(error);
                }
            });
        }
    }
}
