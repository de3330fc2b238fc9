/*
 * Background job started by initViews that asks FeedbackService for one feature's timeline. The
 * presenter, wrapped in a TimelineCallback together with the feature id, gets the response;
 * nothing is requested when the presenter has no timeline cache.
 */
package featurerequest.details;

import featuretimeline.FeatureTimelineCache;
import featuretimeline.TimelineCallback;

import network.FeedbackService;

import logging.Logger2;

public final class FeatureTimelineFetcher implements Runnable {
    public final FeatureDetailsPresenter presenter;
    public final long featureId;

    @Override
    public final void run() {
        final FeatureDetailsPresenter featurePresenter = this.presenter;
        final long id = this.featureId;
        FeatureTimelineCache timeline = featurePresenter.timeline;
        if (timeline != null) {
            // Only exceptions thrown while starting the request are caught here; they are logged,
            // with a fixed message when the exception has none, and no result or error reaches the
            // view.
            try {
                FeedbackService.getInstance().fetchTimeline(id, new TimelineCallback(id, featurePresenter));
            } catch (Exception e) {
                String message = e.getMessage();
                if (message == null) {
                    message = "something went wrong while getting feature timeline";
                }
                Logger2.d(timeline, message, e);
            }
        }
    }

    public FeatureTimelineFetcher(FeatureDetailsPresenter featureDetailsPresenter, long featureId) {
        this.presenter = featureDetailsPresenter;
        this.featureId = featureId;
    }
}
