/*
 * Builds the bug or feedback report screen on top of ReportFragment. It shows the attachments list
 * and sheet that the base class hides, and fills the list through AttachmentsAdapter whenever the
 * presenter calls showAttachments. Attachment taps are posted as AttachmentClickRunnable to a
 * main-thread handler. While resumed, it listens for the REFRESH_ATTACHMENTS local broadcast, asks
 * the presenter to refresh, and restores the message and e-mail that ReportFragment.onPause saved
 * into the BugStateHolder report.
 */
package com.instabug.bug.view.reporting;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import app.bugreport.core.BugStateHolder;
import app.bugreport.model.BugReport;
import app.bugs.BugReportTask;
import app.reporting.ui.AttachmentClickRunnable;
import app.reporting.ui.AttachmentsRefreshReceiver;
import app.reporting.ui.SheetStateCallback;
import app.sdk.AppContextHolder;
import app.task.TaskRunner;
import core.model.CrashAttachment;
import input.KeyboardUtils;
import reporting.IndexedCallback;
import reporting.ReportingPresenter;
import recording.RecordingController;


/**
 * The report screen of a bug or of a piece of feedback: the report screen with the files attached
 * (a tap opens a picture's annotation or a video's player) and a sheet of more attachments (a
 * screen recording).
 */
public class BaseReportingFragment extends ReportFragment {

    /** The attachments sheet's last state. */
    public static int U = BottomSheetBehavior.STATE_COLLAPSED;
    /**
     * Action of the local broadcast registered in onResume; a sender must use exactly this string.
     */
    public static final String REFRESH_ATTACHMENTS = "refresh.attachments";

    public View z;
    public AttachmentsAdapter D;
    public BottomSheetBehavior<View> G;
    /**
     * Bound to the main looper, so posted click runnables run on the UI thread.
     */
    public final Handler N = new Handler(Looper.getMainLooper());
    /**
     * Holds the last posted click runnable, so a later tap can cancel it.
     */
    public Runnable M;
    public boolean J, K;
    public AttachmentsRefreshReceiver refreshReceiver;
    /**
     * R uses the collapse description and S the expand description.
     */
    public final AccessibilityDelegateCompat R = new SheetArrowDescription(org.drarolin.nca.R.string.instabug_str_collapse_attachments);
    public final AccessibilityDelegateCompat S = new SheetArrowDescription(org.drarolin.nca.R.string.instabug_str_expand_attachments);

    public boolean isFeedback() {
        BugReport bug = BugStateHolder.getInstance().bugReport;
        // False when the holder has no report; any type other than exactly "feedback", null
        // included, is treated as a bug.
        return bug != null && "feedback".equals(bug.type);
    }

    @Override
    public ReportingPresenter E0() {
        return new IndexedCallback(this);
    }

    @Override
    public String getDefaultTitle() {
        // Returns "" until the fragment is added, so no string lookup happens before then.
        return isAdded() ? m(isFeedback() ? org.drarolin.nca.R.string.instabug_str_suggest_improvement : org.drarolin.nca.R.string.instabug_str_report_bug) : "";
    }

    @Override
    public String getDefaultHintMessage() {
        return isAdded() ? m(isFeedback() ? org.drarolin.nca.R.string.instabug_str_feedback_hint : org.drarolin.nca.R.string.instabug_str_bug_hint) : "";
    }

    @Override
    public int t0() {
        return org.drarolin.nca.R.string.instabug_str_close_report;
    }

    @Override
    public int u0() {
        return org.drarolin.nca.R.string.instabug_str_message_field;
    }

    @Override
    public int v0() {
        return org.drarolin.nca.R.string.instabug_str_send_report;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // super must run first: it sets up the header, fields and buttons and hides the list and
        // the sheet, which the lines below make visible again.
        super.initViews(rootView, savedInstanceState);
        z = findViewById(org.drarolin.nca.R.id.instabug_reporting_content);
        RecyclerView attachments = findViewById(org.drarolin.nca.R.id.instabug_attachments_list);
        attachments.setVisibility(View.VISIBLE);
        attachments.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        D = new AttachmentsAdapter(this);
        attachments.setAdapter(D);
        View sheet = findViewById(org.drarolin.nca.R.id.instabug_attachments_sheet);
        sheet.setVisibility(View.VISIBLE);
        // BottomSheetBehavior.from throws unless the sheet's layout params carry a bottom-sheet
        // behavior.
        G = BottomSheetBehavior.from(sheet);
        G.addBottomSheetCallback(new SheetStateCallback(this, findViewById(org.drarolin.nca.R.id.instabug_attachments_arrow)));
        TextView recordVideo = findViewById(org.drarolin.nca.R.id.instabug_attach_video);
        recordVideo.setText(m(org.drarolin.nca.R.string.instabug_str_record_video));
        recordVideo.setTextColor(AppContextHolder.getPrimaryColor());
        recordVideo.setOnClickListener(v -> startScreenRecording());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the send button again on every resume, in case it was left hidden.
        H(true);
        refreshReceiver = new AttachmentsRefreshReceiver(this);
        // A new receiver is created on each resume and unregistered in onPause, which keeps
        // registrations balanced.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ATTACHMENTS));
        // The presenter answers through showAttachments, which fills the adapter.
        presenter.refreshAttachments();
        BugReport bug = BugStateHolder.getInstance().bugReport;
        // The message is restored through a task run on the main thread, while the e-mail is set
        // directly; both were saved by ReportFragment.onPause.
        if (bug != null && bug.message != null) TaskRunner.runOnMainThread(new BugReportTask(this, bug.message, 0));
        if (bug != null && bug.email != null) emailEditText.setText(bug.email);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause follows onResume, so the receiver registered there is the one removed here.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }

    /** A tap on an attachment's view, run once the tap is over. */
    public void onAttachmentClicked(View view, View itemView, CrashAttachment attachment) {
        // Removing the pending runnable means that, of two taps arriving before the queue runs,
        // only the latest is handled.
        if (M != null) N.removeCallbacks(M);
        // The view id lets the runnable tell a remove, an edit or a row tap apart.
        M = new AttachmentClickRunnable(this, view.getId(), itemView, attachment);
        N.post(M);
    }

    /** Leaves the report for the app's screen, where the floating record button records it. */
    public void startScreenRecording() {
        // The keyboard is hidden before recording starts.
        KeyboardUtils.hide(requireActivity());
        RecordingController.getInstance().start(requireActivity());
    }

    /** Shows or hides the send button (hidden while a picture is annotated). */
    public void H(boolean visible) {
        // sendButton is null until initViews runs, so calls made earlier do nothing.
        if (sendButton != null) sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The attachments sheet is collapsed. */
    public void q() {
        H(true);
    }

    /** The attachments sheet is opening: the keyboard makes room. */
    public void I() {
        // getActivity is null once the fragment is detached, and then nothing is done.
        if (getActivity() != null) KeyboardUtils.hide(getActivity());
    }

    @Override
    public void showAttachments(List<CrashAttachment> attachments) {
        // D is null before initViews, and attachments delivered then are dropped.
        if (D != null) D.setItems(attachments);
    }

    /** Describes the attachments sheet's arrow by what a tap does (expand or collapse). */
    public class SheetArrowDescription extends AccessibilityDelegateCompat {
        public final int description;

        public SheetArrowDescription(int description) {
            this.description = description;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // The text is looked up each time node info is built.
            info.setContentDescription(m(description));
        }
    }
}
