/*
 * Abstract base for survey question screens hosted in a SurveyActivity. onCreate copies the
 * activity's survey into the survey field, and initViews binds the shared shadow, question text
 * and dialog container views. showNextFragment sets the pager mode from the next survey's type and
 * question types. Then, only while the activity is resumed, it swaps a SurveyProgressFragment into
 * the fragment container. reshowSurvey builds on this, and subclasses supply getTitle and
 * shouldHandleTouch.
 */
package survey.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.gesture2.DragResizer;
import app.pager.PageChangeListener;
import app.pager.PagerPresenter;
import app.survey.Survey;
import app.survey.SurveyQuestion;

import com.instabug.survey.ui.SurveyActivity;

import java.util.Iterator;

import common.DeviceUtils;
import base.ActionHolder;

import org.drarolin.nca.R;

import app.viewtree.ActivityPresenter;
import ui.BaseFragment;

import partialsurvey.PartialSurveyFragment;

public abstract class BaseSurveyFragment extends BaseFragment implements View.OnClickListener, DragResizer.DragCallbacks {
    public View shadowView;
    public TextView questionTextView;
    public RelativeLayout dialogContainer;

    public Survey survey;
    public SurveyQuestion question;
    public QuestionPresenter questionPresenter;

    public abstract String getTitle();

    public abstract boolean shouldHandleTouch();

    @Override
    public void onDestroy() {
        // DragResizer.callbacks is static, so it is cleared here to stop it referring to this
        // fragment after destruction.
        DragResizer.callbacks = null;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (getHostActivity() == null) {
            return;
        }
        if (getHostActivity() instanceof SurveyActivity) {
            // Only a SurveyActivity host supplies a survey; with any other host, survey stays null
            // and openSurvey and reshowSurvey then do nothing.
            this.survey = ((SurveyActivity) getHostActivity()).u;
        }
        super.onCreate(bundle);
    }

    public void showNextFragment(Survey nextSurvey, boolean isLastQuestionEncountered) {
        ActivityPresenter activityPresenter;
        if (getHostActivity() != null && (getHostActivity() instanceof SurveyActivity)) {
            // A null or empty question list leaves the pager mode untouched, but the fragment swap
            // below still runs.
            if (nextSurvey != null && nextSurvey.questions != null && nextSurvey.questions.size() > 0) {
                // Survey type 2 or a first question of type 3 gives mode 3. A first question of
                // type 2 gives mode 3, then mode 2 if any question has another type: types [2, 1]
                // end in mode 2, while [2, 2] stay in mode 3. Anything else gives mode 2.
                if (nextSurvey.type == 2 || nextSurvey.questions.get(0).type == 3) {
                    ActivityPresenter presenter = ((SurveyActivity) getHostActivity()).q;
                    if (presenter != null) {
                        ((PagerPresenter) presenter).setMode(3, true);
                    }
                } else if (nextSurvey.questions.get(0).type == 2) {
                    ActivityPresenter presenter = ((SurveyActivity) getHostActivity()).q;
                    if (presenter != null) {
                        ((PagerPresenter) presenter).setMode(3, true);
                    }
                    // Switch to mode 2 once if any question is not of type 2
                    Iterator<SurveyQuestion> it = nextSurvey.questions.iterator();
                    while (it.hasNext()) {
                        if (it.next().type != 2) {
                            activityPresenter = ((SurveyActivity) getHostActivity()).q;
                            if (activityPresenter != null) {
                                ((PagerPresenter) activityPresenter).setMode(2, true);
                            }
                            break;
                        }
                    }
                } else {
                    activityPresenter = ((SurveyActivity) getHostActivity()).q;
                    if (activityPresenter != null) {
                        ((PagerPresenter) activityPresenter).setMode(2, true);
                    }
                }
            }

            // The transaction is committed only in the RESUMED state, since commit() after state
            // saving throws IllegalStateException; the mode change above still happens when the
            // commit is skipped.
            if (getHostActivity() != null && getHostActivity().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                FragmentManager supportFragmentManager = getHostActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.setCustomAnimations(0, 0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("survey", nextSurvey);
                // The survey travels serialized in the arguments, and the caller's flag is stored
                // as should_show_keyboard.
                bundle.putBoolean("should_show_keyboard", isLastQuestionEncountered);
                Fragment surveyProgressFragment = new SurveyProgressFragment();
                surveyProgressFragment.setArguments(bundle);
                transaction.replace(R.id.instabug_fragment_container, surveyProgressFragment, null);
                transaction.commit();
            }
        }
    }

    @Override
    public void openSurvey() {
        if (this.survey != null) {
            // A partial survey shown in a PartialSurveyFragment reports onPageUnloaded, and every
            // other case reports onPageLoaded; both happen only when the host implements
            // PageChangeListener.
            if (!this.survey.isPartial() || !(this instanceof PartialSurveyFragment)) {
                if (getHostActivity() instanceof PageChangeListener) {
                    ((PageChangeListener) getHostActivity()).onPageLoaded(this.survey);
                }
            } else if (getHostActivity() instanceof PageChangeListener) {
                ((PageChangeListener) getHostActivity()).onPageUnloaded(this.survey);
            }
        }
    }

    @Override
    public void reshowSurvey() {
        if (this.survey != null) {
            // Rebuilds the progress screen for the current survey with the keyboard flag off.
            showNextFragment(this.survey, false);
        }
    }

    public void limitTitleLines() {
        if (getHostActivity() != null && this.questionTextView != null && DeviceUtils.isCompactScreen(getHostActivity())) {
            // On compact screens the question text is capped at three lines.
            this.questionTextView.setMaxLines(3);
        }
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        if (getHostActivity() != null) {
            if (getHostActivity() instanceof SurveyActivity) {
                ((SurveyActivity) getHostActivity()).s2(false);
            }
            if (getContext() != null) {
                this.shadowView = findViewById(R.id.survey_shadow);
                this.questionTextView = (TextView) view.findViewById(R.id.instabug_text_view_question);
                this.dialogContainer = (RelativeLayout) findViewById(R.id.instabug_survey_dialog_container);
                if (getContext() != null && !shouldHandleTouch() && ActionHolder.isRtl(getContext())) {
                    // Flips the whole view for right-to-left locales, but only in fragments whose
                    // shouldHandleTouch returns false.
                    view.setRotation(180.0f);
                }
            }
        }
    }
}
