package ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import surveys.AnnouncementRequests;

/**
 * Handles a tap on the toolbar's right button. It hides the keyboard only while an activity is
 * attached, then always calls the fragment's onRightButtonClicked.
 */
public class RightButtonClickListener implements View.OnClickListener {
    public final ToolbarFragment host;

    public RightButtonClickListener(ToolbarFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = host.getActivity();
        if (activity != null) {
            AnnouncementRequests.hideKeyboard(activity);
        }
        host.onRightButtonClicked();
    }
}
