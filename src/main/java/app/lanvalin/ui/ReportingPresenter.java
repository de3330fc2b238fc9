/*
 * Presenter contract for a reporting screen. It covers building reports, drafts and attachments
 * from URIs and intents, and handling activity results. It also converts reports into chat
 * messages. It controls the screen's progress, messages, reset and closing. Draft state is exposed
 * through getCurrentState.
 */
package app.lanvalin.ui;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import core.model.Attachment;
import app.chat.ChatMessage;
import app.chat.DraftState;
import app.chat.Report;
import ui.BasePresenter;

public interface ReportingPresenter extends BasePresenter {
    Report createDraft(String reportTitle, Attachment attachment);

    Attachment buildAttachment(Uri attachmentUri, String attachmentType);

    void handleIntent(Intent intent);

    void setReport(Report report);

    void addAttachment(Attachment attachment);

    void dismiss();

    void clearState();

    DraftState getCurrentState();

    void reset();

    List<ChatMessage> convertReports(List<Report> reports);

    void hideProgress();

    void finish();

    void showMessage(String message);

    Report createReport(String reportBody, String messageType);

    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
