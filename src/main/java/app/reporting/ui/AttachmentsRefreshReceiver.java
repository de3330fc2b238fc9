/*
 * Broadcast receiver that asks the reporting fragment's presenter to reload its attachments
 * whenever any intent arrives.
 */
package app.reporting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.instabug.bug.view.reporting.BaseReportingFragment;

import logging.Logger2;

public class AttachmentsRefreshReceiver extends BroadcastReceiver {
    public final BaseReportingFragment fragment;

    public AttachmentsRefreshReceiver(BaseReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log("BaseReportingFragment", "Refreshing Attachments");
        // The refresh is skipped when the fragment has no activity or no presenter, and the log
        // line is then the only effect.
        if (fragment.getActivity() != null && fragment.presenter != null) {
            ((BaseReportingPresenter) fragment.presenter).refreshAttachments();
        }
    }
}
