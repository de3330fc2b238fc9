/*
 * Uploads a fixed set of log files with the given client id, secret and app token by passing them
 * to the LogUploader held by its LogManager owner.
 */
package logs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import logging.Logger2;

/**
 * Represents a single task to upload a set of log files.
 *
 * @see LogUploader
 */
public class LogUploadTask implements Runnable {

    public final LogManager owner;
    public final File[] logFiles;
    public final String clientId;
    public final String clientSecret;
    public final String appToken;

    public LogUploadTask(LogManager owner, File[] logFiles, String clientId, String clientSecret, String appToken) {
        this.owner = owner;
        this.logFiles = logFiles;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.appToken = appToken;
    }

    @Override
    public void run() {
        // The uploader is read when the task runs, not when it is built; if it is null then, the
        // files are skipped without notice.
        LogUploader uploader = owner.uploader;
        if (uploader != null) {
            try {
                uploader.uploadLogs(Arrays.asList(logFiles), clientId, clientSecret, appToken);
            } catch (UnsupportedEncodingException e) {
                // Encoding errors are only logged, not retried.
                Logger2.d(this, "error while syncing logs", e);
            }
        }
    }
}
