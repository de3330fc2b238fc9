/*
 * Shows one chat as a list and passes the user's actions to a ChatPresenter, which calls back
 * through the ReportingView methods to redraw the screen. initViews binds every view before it
 * builds the presenter, because handleIntent calls showLoading, hideProgress and showReports on
 * them at once. Picking a file starts a GET_CONTENT request, and its result comes back through
 * onActivityResult to the presenter. Sending passes the trimmed text, and onDestroy detaches the
 * presenter from the sync hub.
 */
package app.lanvalin.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import app.chat.Report;
import org.drarolin.nca.R;
import ui.BaseFragment;

/**
 * The chat screen: the chat's messages, the message being written, its attachments (picked from
 * the device) and the send button.
 */
public class ChatFragment extends BaseFragment<ChatPresenter> implements ReportingView, ChatActionHandler {
    /**
     * Cleared and refilled on each showReports call with the presenter's converted messages.
     */
    public ChatAdapter adapter;
    public EditText input;
    public TextView attachmentsView;
    public TextView emptyView;
    public ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.ib_chat_fragment;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        adapter = new ChatAdapter(this);
        ((ListView) rootView.findViewById(R.id.ib_chat_messages)).setAdapter(adapter);
        input = rootView.findViewById(R.id.ib_chat_input);
        attachmentsView = rootView.findViewById(R.id.ib_chat_attachments);
        emptyView = rootView.findViewById(R.id.ib_chat_empty);
        progressBar = rootView.findViewById(R.id.ib_chat_progress_bar);
        // Request code 1 is not checked when the result returns: handleActivityResult takes any OK
        // result that carries a URI as an attachment.
        rootView.findViewById(R.id.ib_chat_attach).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 1));
        // The text is trimmed, so a message of only spaces becomes empty and createReport drops it
        // unless attachments are waiting.
        rootView.findViewById(R.id.ib_chat_send).setOnClickListener(v -> presenter.createReport(input.getText().toString().trim(), "text"));
        // Built only after the views are bound, since the presenter drives them straight away.
        presenter = new ChatPresenter(this);
        presenter.handleIntent(getActivity().getIntent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Guarded for a presenter that was never set; dismiss unregisters the sync listener so the
        // hub stops redrawing this screen.
        if (presenter != null) presenter.dismiss();
        super.onDestroy();
    }

    @Override
    public void showReports(List<Report> reports) {
        adapter.messages.clear();
        adapter.messages.addAll(presenter.convertReports(reports));
        adapter.notifyDataSetChanged();
        // The empty view follows the message count after each redraw, so it hides again after
        // showEmptyState showed it.
        emptyView.setVisibility(adapter.messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAttachment(Uri attachmentUri, String attachmentType) {
        CharSequence shown = attachmentsView.getText();
        // Appends file names separated by commas: after "b.pdf", picking a file whose path ends in
        // "a.png" shows "b.pdf, a.png".
        attachmentsView.setText((shown.length() > 0 ? shown + ", " : "") + new File(attachmentUri.getPath()).getName());
        attachmentsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess() {
        // Clears the typed text and the attachment names once the presenter has queued the
        // message.
        input.setText("");
        attachmentsView.setText("");
        attachmentsView.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        // The error is shown on the input field, and openContent also uses it when no app can open
        // the content.
        input.setError(getLocalizedString(R.string.ib_chat_not_sent));
    }

    @Override
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialog() {
        hideProgress();
    }

    @Override
    public void finish() {
        close();
    }

    @Override
    public void openContent(String content) {
        Uri uri = content.contains("://") ? Uri.parse(content) : Uri.fromFile(new File(content));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            showRetry();
        }
    }
}
