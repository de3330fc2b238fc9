package app.cache;

import java.util.ArrayList;
import java.util.List;

import app.report.Report;

/**
 * The SDK's API calls traced since the last upload, waiting to be sent (ApiTracer adds them,
 * AnalyticsUploader sends them). {@link #startUpload} takes the ones a send carries; once it has
 * reached the server, {@link #reset} takes those off the waiting ones and {@link #clear} forgets
 * the send.
 */
public final class UploadCache {

    private static final List<Report> pending = new ArrayList<>();
    private static final List<Report> sending = new ArrayList<>();

    private UploadCache() {
    }

    public static synchronized void add(Report report) {
        pending.add(report);
    }

    public static synchronized List<Report> startUpload() {
        sending.clear();
        sending.addAll(pending);
        return new ArrayList<>(sending);
    }

    public static synchronized void reset() {
        pending.removeAll(sending);
    }

    public static synchronized void clear() {
        sending.clear();
    }
}
