package reporting;

import java.util.List;

import core.model.CrashAttachment;

/**
 * The report screen as its presenter sees it: its default texts, the files attached, a report
 * it refuses and the screen's closing once the report is sent.
 */
public interface ActionHolder {
    String getDefaultTitle();

    String getDefaultHintMessage();

    void showAttachments(List<CrashAttachment> attachments);

    void showError(String message);

    void close();
}
