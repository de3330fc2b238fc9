package survey.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import org.drarolin.nca.R;

import app.survey.Survey;
import app.survey.SurveyQuestion;

/**
 * One question of a survey: its title and the view it is answered with. Alone at the bottom of
 * the screen (a survey's first question), a given answer or a tap opens the survey's questions
 * paged; as a page, its answers go to the paging screen.
 */
public abstract class QuestionFragment extends GestureSurveyFragment {

    /** The view the question is answered with, put under its title. */
    public abstract View answerView(ViewGroup container);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments == null) return;
        if (survey == null) survey = (Survey) arguments.getSerializable("survey");
        SurveyQuestion given = (SurveyQuestion) arguments.getSerializable("question");
        question = given;
        // the survey's own question, whose answer the survey keeps
        if (survey != null && given != null) {
            for (SurveyQuestion candidate : survey.questions) {
                if (candidate.questionId == given.questionId) question = candidate;
            }
        }
        if (getParentFragment() instanceof QuestionPresenter) {
            questionPresenter = (QuestionPresenter) getParentFragment();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.instabug_survey_question_fragment;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        super.initViews(view, bundle);
        if (questionTextView != null && question != null) {
            questionTextView.setText(question.title);
            questionTextView.setOnClickListener(this);
            limitTitleLines();
        }
        ViewGroup container = (ViewGroup) findViewById(R.id.instabug_survey_answer);
        if (container != null && survey != null) container.addView(answerView(container));
    }

    @Override
    public String getTitle() {
        return question != null ? question.title : "";
    }

    public void answer(String value) {
        question.setAnswer(value);
        if (questionPresenter != null) {
            questionPresenter.onAnswerChanged(question);
        } else if (!TextUtils.isEmpty(value) && question.type != 0 && survey != null) {
            showNextFragment(survey, false);
        }
    }
}
