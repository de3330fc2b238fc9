/*
 * Builds a report screen around a presenter. onCreate obtains the presenter from E0 before any
 * view exists. initViews then reads the header and hint from it, wires the send button to
 * presenter.send with both fields' text and the close button to the activity's back handling, and
 * hides the attachments list and sheet, which subclasses may show again. onPause writes the
 * message and e-mail into the BugStateHolder report so they survive the screen being left.
 */
package com.instabug.bug.view.reporting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.bugreport.core.BugStateHolder;
import app.bugreport.model.BugReport;
import app.sdk.AppContextHolder;
import core.model.CrashAttachment;
import reporting.ActionHolder;
import reporting.ReportingPresenter;
import ui.BaseFragment;

import org.drarolin.nca.R;

/**
 * A report screen: its header, the user's e-mail and message, and the send and close buttons.
 * Its presenter ({@link #E0}) and default texts come from the report's type; the screens of bugs
 * and feedback (BaseReportingFragment) add the files attached.
 */
public abstract class ReportFragment extends BaseFragment<ReportingPresenter> implements ActionHolder {

    public EditText inputEditText;
    public EditText emailEditText;
    public TextView sendButton;

    public abstract ReportingPresenter E0();

    public abstract String getDefaultTitle();

    public abstract String getDefaultHintMessage();

    /** The close button's, the message field's and the send button's descriptions. */
    public abstract int t0();

    public abstract int u0();

    public abstract int v0();

    /**
     * Every text on the screen is fetched through getLocalizedString.
     */
    public String m(int stringResId) {
        return getLocalizedString(stringResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is set here, before initViews uses it, and E0 is called once per creation.
        presenter = E0();
    }

    @Override
    public int getLayoutId() {
        return R.layout.instabug_fragment_reporting;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.instabug_fragment_title)).setText(presenter.getReportHeader());
        inputEditText = findViewById(R.id.instabug_edit_text_message);
        inputEditText.setHint(presenter.getCommentFieldHint());
        inputEditText.setContentDescription(m(u0()));
        emailEditText = findViewById(R.id.instabug_edit_text_email);
        emailEditText.setHint(m(R.string.instabug_str_email_hint));
        sendButton = findViewById(R.id.instabug_btn_send);
        sendButton.setText(m(R.string.instabug_str_send));
        sendButton.setTextColor(AppContextHolder.getPrimaryColor());
        sendButton.setContentDescription(m(v0()));
        // The fields are read when the button is tapped, so empty fields are sent as "".
        sendButton.setOnClickListener(v -> presenter.send(inputEditText.getText().toString(), emailEditText.getText().toString()));
        TextView closeButton = findViewById(R.id.instabug_btn_close);
        closeButton.setText(m(R.string.instabug_str_close));
        closeButton.setContentDescription(m(t0()));
        // Goes through the hosting activity's back handling instead of closing the screen
        // directly.
        closeButton.setOnClickListener(v -> requireActivity().onBackPressed());
        // Hidden by default; a subclass that has attachments must make these visible again after
        // calling super.
        findViewById(R.id.instabug_attachments_list).setVisibility(View.GONE);
        findViewById(R.id.instabug_attachments_sheet).setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        BugReport bug = BugStateHolder.getInstance().bugReport;
        // The null checks cover a pause before initViews and the case where the holder has no
        // report.
        if (bug != null && inputEditText != null) bug.message = inputEditText.getText().toString();
        if (bug != null && emailEditText != null) bug.email = emailEditText.getText().toString();
    }

    @Override
    public void showAttachments(List<CrashAttachment> attachments) {
    }

    @Override
    public void showError(String message) {
        // Each error is shown as a long toast with the presenter's message.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }
}
