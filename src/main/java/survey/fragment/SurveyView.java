/*
 * Callbacks a survey screen implements to submit, cancel, or display a survey's questions.
 */
package survey.fragment;

import androidx.fragment.app.Fragment;

import app.survey.Survey;

import ui.FinishableHost;

public interface SurveyView extends FinishableHost<Fragment> {
    void onSubmit();
    void onCancel();
    void showQuestion(Survey s);
}
