package reporting;

import core.model.CrashAttachment;
import ui.BasePresenter;

/**
 * The presenter of a report screen (bug, feedback or question).
 */
public interface ReportingPresenter extends BasePresenter {
    String getReportHeader();

    String getCommentFieldHint();

    boolean isAttachmentRequired();

    void refreshAttachments();

    void removeAttachment(CrashAttachment attachment);

    /** Sends the report with the user's message and e-mail, unless it is refused. */
    void send(String message, String email);
}
