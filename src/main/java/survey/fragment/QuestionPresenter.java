package survey.fragment;

import app.survey.SurveyQuestion;

/**
 * What a question page tells the screen that pages the survey: its answer changed.
 */
public interface QuestionPresenter {
    void onAnswerChanged(SurveyQuestion question);
}
