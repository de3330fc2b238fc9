/*
 * Contract the presenter and its tasks use to update the details screen, with the host fragment
 * reached through FinishableHost.
 */
package featurerequest.details;

import androidx.fragment.app.Fragment;

import ui.FinishableHost;

import model.Feature;
import model.FeatureDetailsResponse;

public interface FeatureDetailsView extends FinishableHost<Fragment> {
    void invalidateComments();

    void showComments(FeatureDetailsResponse featureDetailsResponse);

    void updateVoteButton();

    void refreshFeature(Feature feature);

    void showNoComments();

    void goBack();
}
