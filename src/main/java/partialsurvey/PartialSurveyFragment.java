package partialsurvey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.drarolin.nca.R;

import survey.fragment.QuestionFragment;

/**
 * A survey the user left partway, offered again: its title and a line to go on with it (a tap
 * opens its questions paged, the close button puts it away for later).
 */
public class PartialSurveyFragment extends QuestionFragment {

    @Override
    public View answerView(ViewGroup container) {
        if (questionTextView != null) questionTextView.setText(survey.title);
        TextView resume = new TextView(container.getContext());
        resume.setText(getLocalizedString(R.string.instabug_str_survey_resume));
        resume.setOnClickListener(view -> showNextFragment(survey, false));
        return resume;
    }

    @Override
    public String getTitle() {
        return survey != null ? survey.title : "";
    }
}
