package sdk;

/**
 * The report screens' texts an app may replace (StringResolver).
 */
public final class ReportStrings {

    private ReportStrings() {
    }

    public enum Key {
        REPORT_BUG,
        REPORT_FEEDBACK,
        REPORT_QUESTION,
        QUESTION_REPORT_HEADER,
        COMMENT_FIELD_HINT_FOR_BUG_REPORT,
        COMMENT_FIELD_HINT_FOR_FEEDBACK,
        COMMENT_FIELD_HINT_FOR_QUESTION
    }
}
