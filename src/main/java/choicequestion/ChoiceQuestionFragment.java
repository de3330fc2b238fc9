/*
 * Builds the answer view as a radio group with one button per option, checking the one equal to
 * the stored answer.
 */
package choicequestion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import survey.fragment.QuestionFragment;

/**
 * A question answered with one of its options.
 */
public class ChoiceQuestionFragment extends QuestionFragment {

    public static int id;

    @Override
    public View answerView(ViewGroup container) {
        RadioGroup options = new RadioGroup(container.getContext());
        // Without options, the group is empty.
        if (question.options != null) {
            for (String option : question.options) {
                RadioButton button = new RadioButton(container.getContext());
                button.setText(option);
                options.addView(button);
                button.setChecked(option.equals(question.answer));
                // answer runs only on a tap; checking the stored answer above does not call it.
                button.setOnClickListener(view -> answer(option));
            }
        }
        return options;
    }
}
