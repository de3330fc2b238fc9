/*
 * Supplies the question variant of the reporting screen: it creates an AskQuestionPresenter bound
 * to itself and answers the title, hint and content-description lookups that the presenter and
 * base fragment ask for.
 */
package ask.question;

import reporting.ReportingPresenter;

import com.instabug.bug.view.reporting.ReportFragment;

import org.drarolin.nca.R;

import logging.Logger2;

/**
 * Reporting fragment for asking a question.
 */
public class AskQuestionFragment extends ReportFragment {

    public static final String TAG = AskQuestionFragment.class.getSimpleName();

    @Override
    public ReportingPresenter E0() {
        return new AskQuestionPresenter(this);
    }

    @Override
    public String getDefaultTitle() {
        // The resource lookup only runs while the fragment is attached; before that an empty
        // string is returned, so callers still get a non-null value.
        if (isAdded()) {
            return m( R.string.askAQuestionHeader);
        } else {
            Logger2.i(TAG, "failed to provideDefaultTitle, fragment not attached yet");
            return "";
        }
    }

    @Override
    public String getDefaultHintMessage() {
        if (isAdded()) {
         return m( R.string.IBGAskQuestionHint);
        } else {
            Logger2.i(TAG, "failed to provideDefaultHintMessage, fragment not attached yet");
            return "";
        }

    }

    /**
     * Each of the three int overrides returns a string resource id, not the text itself.
     */
    @Override
    public int t0() {
        return R.string.ibg_core_ic_close_ask_question_content_description;
    }

    @Override
    public int u0() {
        return R.string.ibg_ask_question_message_edit_text_content_description;
    }

    @Override
    public int v0() {
        return R.string.ibg_question_send_content_description;
    }
}
