/*
 * Picks the report screen's header and comment hint from feedback or bug-report text keys by the
 * held report's type, and asks for an attachment.
 */
package reporting;

import app.bugreport.core.BugStateHolder;
import app.bugreport.model.BugReport;
import app.reporting.ui.BaseReportingPresenter;
import sdk.ReportStrings;
import util.StringResolver;

/**
 * The presenter of a bug report or a piece of feedback: the report's screenshot goes with it, and
 * its texts follow the report's type.
 */
public class IndexedCallback extends BaseReportingPresenter {

    public IndexedCallback(ActionHolder view) {
        super(view);
    }

    @Override
    public boolean isAttachmentRequired() {
        // Always true for this presenter, whatever the report's type.
        return true;
    }

    public boolean isFeedback() {
        BugReport bug = BugStateHolder.getInstance().bugReport;
        // No held report, or any type other than exactly "feedback", counts as a bug report.
        return bug != null && "feedback".equals(bug.type);
    }

    @Override
    public String getCommentFieldHint() {
        ActionHolder view = this.viewRef.get();
        // When viewRef yields no view, the default is an empty string; StringResolver falls back
        // to it.
        String hint = view != null ? view.getDefaultHintMessage() : "";
        return StringResolver.resolve(isFeedback() ? ReportStrings.Key.COMMENT_FIELD_HINT_FOR_FEEDBACK : ReportStrings.Key.COMMENT_FIELD_HINT_FOR_BUG_REPORT, hint);
    }

    @Override
    public String getReportHeader() {
        ActionHolder view = this.viewRef.get();
        String title = view != null ? view.getDefaultTitle() : "";
        // Chosen the same way as the hint: feedback key or bug key, with the view's title as the
        // default.
        return StringResolver.resolve(isFeedback() ? ReportStrings.Key.REPORT_FEEDBACK : ReportStrings.Key.REPORT_BUG, title);
    }
}
