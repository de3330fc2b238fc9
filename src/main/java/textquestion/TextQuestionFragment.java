/*
 * Builds the answer field for a free-text survey question. It is an edit box prefilled with any
 * stored answer, and it passes the trimmed text to answer after every edit.
 */
package textquestion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.drarolin.nca.R;

import survey.fragment.QuestionFragment;

/**
 * A question answered with text.
 */
public class TextQuestionFragment extends QuestionFragment {

    public static int id;

    @Override
    public View answerView(ViewGroup container) {
        EditText input = new EditText(container.getContext());
        input.setId(R.id.instabug_edit_text_answer);
        input.setHint(getLocalizedString(R.string.instabug_str_survey_answer_hint));
        // A question without a stored answer leaves the field empty, so the hint shows instead.
        if (question.answer != null) input.setText(question.answer);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Each edit sends the whole trimmed text. For example, "  yes " is passed as
                // "yes", and text made only of spaces is passed as an empty string.
                answer(text.toString().trim());
            }
        });
        return input;
    }
}
