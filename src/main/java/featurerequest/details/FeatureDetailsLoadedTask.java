/*
 * Runnable that applies a loaded timeline to the presenter's view: with one or more items it shows
 * the comments and then re-evaluates the vote button, otherwise it shows the empty state.
 */
package featurerequest.details;

import model.FeatureDetailsResponse;

public class FeatureDetailsLoadedTask implements Runnable {
    public final FeatureDetailsPresenter presenter;
    public final FeatureDetailsResponse response;

    public FeatureDetailsLoadedTask(FeatureDetailsPresenter featureDetailsPresenter, FeatureDetailsResponse featureDetailsResponse) {
        this.presenter = featureDetailsPresenter;
        this.response = featureDetailsResponse;
    }

    @Override
    public void run() {
        // The view is absent when the presenter was built without one; then the result is dropped.
        if (this.presenter.view == null) {
            return;
        }
        if (this.response.items != null && this.response.items.size() > 0) {
            this.presenter.view.showComments(this.response);
            this.presenter.view.updateVoteButton();
        } else {
            this.presenter.view.showNoComments();
        }
    }
}
