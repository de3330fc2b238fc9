/*
 * Fragment-hosted view contract for toggling a loading indicator and showing an empty state.
 */
package feedback2;

import androidx.fragment.app.Fragment;

import ui.FinishableHost;

public interface FeedbackFragmentView extends FinishableHost<Fragment> {
    void showLoading();

    void hideLoading();

    void showEmpty();
}
