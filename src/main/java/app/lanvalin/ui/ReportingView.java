/*
 * View contract for a reporting screen hosted as a Fragment, showing loading, attachments, report
 * lists, and empty, retry and success states.
 */
package app.lanvalin.ui;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.chat.Report;
import ui.FinishableHost;

public interface ReportingView extends FinishableHost<Fragment> {
    void showLoading();

    void showAttachment(Uri attachmentUri, String attachmentType);

    void dismissDialog();

    void showReports(List<Report> reports);

    void hideProgress();

    void finish();

    void showEmptyState();

    void showRetry();

    void showSuccess();
}
