/*
 * Finishes a tapped tab's step once its icon bitmap is saved or fails to save: both paths set the
 * label on the reporter's shared event and hand that event, with the session, to the listener.
 */
package app.tasks;

import android.net.Uri;

import com.instabug.library.util.BitmapUtils;

import app.state.FeatureStateReader;

/**
 * The picture of a tapped tab's icon is saved: the step shows it; without it, "a button".
 */
public class TabIconCallback implements BitmapUtils.OnSaveBitmapCallback {
    public final TouchedViewsProcessor reporter;
    public final TouchedViewsProcessor.Callback listener;
    public final TrackingSession session;

    public TabIconCallback(TouchedViewsProcessor reporter, TouchedViewsProcessor.Callback listener, TrackingSession session) {
        this.reporter = reporter;
        this.listener = listener;
        this.session = session;
    }

    @Override
    public void onSuccess(Uri uri) {
        reporter.event.label = "the button ";
        reporter.event.imageName = uri.getLastPathSegment();
        // The file name goes on the event regardless, but the file is processed only when the URI
        // has a path.
        if (uri.getPath() != null) FeatureStateReader.processFile(uri.getPath());
        listener.onResult(session, reporter.event);
    }

    @Override
    public void onError(Throwable error) {
        reporter.event.label = "a button";
        listener.onResult(session, reporter.event);
    }
}
