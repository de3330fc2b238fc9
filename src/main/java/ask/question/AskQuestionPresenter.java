/*
 * Presenter for the question screen: it reports attachments as not required and builds the comment
 * hint and header from the view's default text, passed through StringResolver keys.
 */
package ask.question;

import android.annotation.SuppressLint;

import util.StringResolver;

import sdk.ReportStrings;

import reporting.ActionHolder;
import reporting.IndexedCallback;

public class AskQuestionPresenter extends IndexedCallback {


    public AskQuestionPresenter(ActionHolder view) {
        super(view);
    }

    @Override
    public boolean isAttachmentRequired() {
        return false;
    }

    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    @Override
    public String getCommentFieldHint() {
        String hint = "";
        // viewRef or what it refers to may be null, so the default stays an empty string when no
        // view is reachable.
        ActionHolder view = this.viewRef != null ? this.viewRef.get() : null;
        if (view != null) {
            hint = view.getDefaultHintMessage();
        }

        return StringResolver.resolve(ReportStrings.Key.COMMENT_FIELD_HINT_FOR_QUESTION
                , hint);
    }

    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    @Override
    public String getReportHeader() {
        String title = "";
        ActionHolder view = this.viewRef != null ? this.viewRef.get() : null;
        if (view != null) {
            title = view.getDefaultTitle();
        }
        // The title is resolved under REPORT_QUESTION first, and that result is passed as the
        // second argument when resolving QUESTION_REPORT_HEADER.
        return StringResolver.resolve(ReportStrings.Key.QUESTION_REPORT_HEADER,
                StringResolver.resolve(ReportStrings.Key.REPORT_QUESTION, title));
    }


}
