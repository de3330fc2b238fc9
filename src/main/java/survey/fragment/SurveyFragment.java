/*
 * Shows a survey's questions in a non-swipeable pager. showQuestion sets an adapter that builds
 * one page per question by its type; pageSelected keeps currentQuestionIndex, the progress and the
 * button text in step; onClick moves on only once the current question has an answer. Pages report
 * their answers back through QuestionPresenter, because QuestionFragment takes its parent
 * fragment, this one, as its presenter, and each change saves the survey on a background task.
 */
package survey.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.instabug.library.ui.custom.InstabugViewPager;
import com.instabug.survey.ui.SurveyActivity;

import org.drarolin.nca.R;

import app.pager.PageChangeListener;
import app.pager.PageRefreshTask;
import app.pager.PagerPresenter;
import app.survey.Survey;
import app.survey.SurveyQuestion;
import app.task.TaskRunner;
import choicequestion.ChoiceQuestionFragment;
import host.ConfirmHost;
import ui.BasePresenter;
import npsquestion.NpsQuestionFragment;
import shared.SharedUtils;
import starrating.StarRatingQuestionFragment;
import textquestion.TextQuestionFragment;

/**
 * The survey's questions paged, one page a question, with a next (on the last one: submit) button.
 * The pages don't swipe: a question left unanswered keeps the user on it, and submitting marks the
 * survey's answers ready to send. Each answer is stored as it changes, so a survey left partway
 * keeps its answers.
 */
public abstract class SurveyFragment extends ConfirmHost<BasePresenter> implements SurveyView, View.OnClickListener, QuestionPresenter {

    public InstabugViewPager viewPager;
    public TextView submitButton;
    public Survey survey;
    /**
     * The index of the page shown; only updateCloseButtonState sets it, so an override that skips
     * super leaves it stale for isLastQuestion and onClick.
     */
    public int currentQuestionIndex;

    public abstract int getProgressColor();

    public abstract void setProgressVisibility(int visibility);

    public abstract boolean allowsBackNavigation();

    public abstract void showCloseButton();

    public abstract void hideCloseButton();

    public abstract void animateProgress(int progress, int questionCount);

    public void updateCloseButtonState(int position, Survey survey) {
        currentQuestionIndex = position;
    }

    public boolean isFirstQuestion() {
        return currentQuestionIndex == 0;
    }

    /**
     * For example, with 3 questions only index 2 is last; with no survey this is false.
     */
    public boolean isLastQuestion() {
        return survey != null && currentQuestionIndex == survey.questions.size() - 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The survey comes from the hosting SurveyActivity's u field or, failing that, from the
        // "survey" argument, and it is set before super.onCreate runs.
        if (getActivity() instanceof SurveyActivity) {
            survey = ((SurveyActivity) getActivity()).u;
        } else if (getArguments() != null) {
            survey = (Survey) getArguments().getSerializable("survey");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.instabug_survey_fragment;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        viewPager = findViewById(R.id.instabug_survey_pager);
        submitButton = findViewById(R.id.instabug_btn_submit);
        submitButton.setOnClickListener(this);
        // Without a survey the pager gets no adapter and no page is shown.
        if (survey != null) showQuestion(survey);
    }

    /** Pages the survey's questions, from the first. */
    @Override
    public void showQuestion(final Survey s) {
        viewPager.setSwipeable(false);
        // Only the current page is resumed; the state adapter keeps the saved state of pages it
        // drops.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return questionFragment(s, s.questions.get(position));
            }

            @Override
            public int getCount() {
                return s.questions.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageSelected(position);
            }
        });
        // Setting an adapter doesn't fire onPageSelected for the first page, so it is called here
        // to set up the button and progress for question 0.
        pageSelected(0);
    }

    /** The page of a question, by its type: 1 star rating, 2 NPS, 3 choice, else text. */
    public static Fragment questionFragment(Survey survey, SurveyQuestion question) {
        // For example, type 2 gives an NPS page, and type 0 or any unlisted type gives a text
        // page.
        Fragment fragment = question.type == 1 ? new StarRatingQuestionFragment()
                : question.type == 2 ? new NpsQuestionFragment()
                : question.type == 3 ? new ChoiceQuestionFragment()
                : new TextQuestionFragment();
        // Each page gets the whole survey, and QuestionFragment swaps the given question for the
        // survey's own instance by questionId, so answers land in this survey's list.
        Bundle bundle = SharedUtils.bundleWithSerializable("survey", survey);
        bundle.putSerializable("question", question);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void pageSelected(int position) {
        updateCloseButtonState(position, survey);
        animateProgress(position, survey.questions.size());
        // On the last question the button reads submit, and on every other question it reads next.
        submitButton.setText(isLastQuestion() ? R.string.instabug_str_survey_submit : R.string.instabug_str_survey_next);
        if (getActivity() instanceof PageChangeListener) {
            ((PageChangeListener) getActivity()).onPageSelected(position);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.instabug_btn_submit) {
            // The answer is read from the survey's own question, which is the instance the pages
            // write to.
            String answer = survey.questions.get(currentQuestionIndex).answer;
            // a question left unanswered keeps the user on it
            if (TextUtils.isEmpty(answer)) return;
            if (isLastQuestion()) {
                onSubmit();
            } else {
                // The move is posted to the pager's message queue rather than done inside the
                // click handler.
                viewPager.post(new SurveyPagerFallbackRunnable(this, viewPager));
            }
        } else if (id == R.id.instabug_ic_survey_close && allowsBackNavigation() && !isFirstQuestion()) {
            viewPager.post(new SurveyPagerRunnable(this, viewPager));
        }
    }

    /** Keeps the answer; a choice, a rating or a score moves on to the next question by itself. */
    @Override
    public void onAnswerChanged(SurveyQuestion question) {
        // The whole survey is saved off the main thread on every change, so a survey left partway
        // keeps its answers.
        TaskRunner.execute(new PageRefreshTask(survey));
        // Text questions (type 0), empty answers and the last question don't advance; any other
        // answer posts the runnable after 300 ms.
        if (question.type != 0 && !TextUtils.isEmpty(question.answer) && !isLastQuestion()) {
            viewPager.postDelayed(new FragmentPagerEnableRunnable(this), 300);
        }
    }

    /** All answered: the answers are marked ready to send, then the thank-you shows. */
    @Override
    public void onSubmit() {
        survey.answered = true;
        survey.state = Survey.READY_TO_SEND;
        // run() is called directly, so the ready state is saved before the thank-you screen is
        // asked to show.
        new PageRefreshTask(survey).run();
        if (getActivity() instanceof SurveyActivity) {
            ((SurveyActivity) getActivity()).showThanks(survey);
        }
    }

    @Override
    public void onCancel() {
        // Closing goes through the activity's q, cast to PagerPresenter.
        if (getActivity() instanceof SurveyActivity) {
            ((PagerPresenter) ((SurveyActivity) getActivity()).q).closeSurvey(survey);
        }
    }

    @Override
    public Fragment getHostInstance() {
        return this;
    }
}
