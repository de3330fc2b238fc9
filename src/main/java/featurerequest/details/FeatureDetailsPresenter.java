/*
 * Presenter for the details screen: it holds the shared FeatureTimelineCache and receives timeline
 * results as a Callback, handing them to a FeatureDetailsLoadedTask posted through TaskRunner
 * instead of touching the view inside the callback.
 */
package featurerequest.details;

import ui.BaseFragment;

import featuretimeline.Callback;
import featuretimeline.FeatureTimelineCache;

import java.lang.ref.WeakReference;

import model.FeatureDetailsResponse;

import base.ActionHolder;

import network.FeedbackManager;

import app.task.TaskRunner;

public class FeatureDetailsPresenter extends ActionHolder implements Callback {
    /**
     * Field initializers run after the super constructor, so this reads the view out of the
     * superclass reference once, at construction, and keeps it as a strong reference from then on.
     */
    public final FeatureDetailsView view = (FeatureDetailsView) ((WeakReference) this.viewRef).get();
    public FeatureTimelineCache timeline;

    public FeatureDetailsPresenter(FeatureDetailsView featureDetailsView) {
        super(featureDetailsView);
        // The cache is a lazily created single instance shared by all presenters; when the
        // fragment has no context, timeline stays null and FeatureTimelineFetcher then skips the
        // fetch.
        if (((BaseFragment) featureDetailsView).getContext() != null) {
            FeatureTimelineCache instance = FeatureTimelineCache.instance;
            if (instance == null) {
                instance = new FeatureTimelineCache();
                FeatureTimelineCache.instance = instance;
            }
            this.timeline = instance;
        }
    }

    @Override
    public void onResult(Object result) {
        FeatureDetailsResponse featureDetailsResponse = (FeatureDetailsResponse) result;
        TaskRunner.post(new FeatureDetailsLoadedTask(this, featureDetailsResponse));
    }

    @Override
    public void onError(Throwable th) {
        th.printStackTrace();
    }

    public final void refreshTimeline() {
        if (this.view == null) {
            return;
        }
        // Asks FeedbackManager to refresh only while the host fragment still has a context.
        if (this.view.getHostInstance().getContext() != null) {
            FeedbackManager.getInstance().refresh();
        }
    }
}
