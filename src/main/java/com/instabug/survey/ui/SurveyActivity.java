package com.instabug.survey.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.drarolin.nca.R;

import app.pager.PageChangeListener;
import app.pager.PageRefreshTask;
import app.pager.PagerPresenter;
import app.pager.PagerView;
import app.sdk.InternalActivity;
import app.state.FeatureStateReader;
import app.support2.AppHelper;
import app.survey.Survey;
import app.task.TaskRunner;
import app.viewtree.ActivityPresenter;
import host.ConfirmHost;
import partialsurvey.PartialSurveyFragment;
import shared.SharedUtils;
import survey.fragment.SurveyFragment;
import survey.thanks.SimpleThanksDialogFragment;
import surveys.SurveyByIdTask;
import util.LocaleUtils;
import android.content.Context;

/**
 * The survey screen, over the app's screen: the stored survey whose id it is started with
 * ({@link #u}), its first question at the bottom of the screen (or, for a survey left partway, a
 * prompt to go on with it), then all its questions paged, then its thank-you. Its presenter
 * ({@link #q}) holds how the survey sits on the screen and closes it.
 */
public class SurveyActivity extends AppCompatActivity implements PagerView, PageChangeListener, InternalActivity {

    /** How long the thank-you stays before the screen closes. */
    public static final long THANKS_MILLIS = 3000;

    public Survey u;
    public ActivityPresenter q;
    public int currentPage;

    /** The screen's layouts and texts in the SDK's locale (SetLocaleTask). */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.localized(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instabug_survey_activity);
        u = TaskRunner.getInstance().execute(new SurveyByIdTask(getIntent().getLongExtra("survey_id", -1)));
        if (u == null) {
            finish();
            return;
        }
        q = new PagerPresenter(this);
        if (savedInstanceState == null) {
            if (u.isPartial()) {
                Fragment fragment = new PartialSurveyFragment();
                fragment.setArguments(SharedUtils.bundleWithSerializable("survey", u));
                AppHelper.navigateToFragment(getSupportFragmentManager(), fragment, 0, 0);
            } else {
                AppHelper.navigateToSurvey(getSupportFragmentManager(), u, 0, 0);
            }
        }
    }

    /** Sets the survey's height for the presenter's mode: full height in mode 1. */
    public void applyMode(int mode, boolean animate) {
        FrameLayout container = findViewById(R.id.instabug_fragment_container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = mode == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(params);
    }

    /** The paged questions, where they are shown. */
    private SurveyFragment surveyFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container);
        return fragment instanceof SurveyFragment ? (SurveyFragment) fragment : null;
    }

    /** Whether the user may page the questions by swiping. */
    public void s2(boolean enabled) {
        setSwipeEnabled(enabled);
    }

    /** Closes a survey left partway: its answers are kept and it is offered again later. */
    public void z(Survey survey) {
        TaskRunner.execute(new PageRefreshTask(survey));
        finish();
    }

    /** The survey is answered: its thank-you, then the screen closes. */
    public void showThanks(Survey survey) {
        Fragment thanks = new SimpleThanksDialogFragment();
        thanks.setArguments(SharedUtils.bundleWithSerializable("key_survey", survey));
        AppHelper.navigateToFragment(getSupportFragmentManager(), thanks, 0, 0);
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, THANKS_MILLIS);
    }

    /** Back asks first while answers would be lost, then closes the survey as dismissed. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container);
        if (fragment instanceof SimpleThanksDialogFragment) {
            finish();
            return;
        }
        if (fragment instanceof ConfirmHost && u.isPartial()
                && (((ConfirmHost) fragment).confirmDialog == null || !((ConfirmHost) fragment).confirmDialog.isAdded())) {
            ((ConfirmHost) fragment).showConfirmDialog(LocaleUtils.getString(FeatureStateReader.getLocale(this), R.string.instabug_survey_close_confirm, this));
            return;
        }
        if (!u.isRequired()) ((PagerPresenter) q).closeSurvey(u);
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        SurveyFragment fragment = surveyFragment();
        if (fragment != null && fragment.viewPager != null) fragment.viewPager.setSwipeable(enabled);
    }

    @Override
    public void setCurrentPage(int page) {
        SurveyFragment fragment = surveyFragment();
        if (fragment != null && fragment.viewPager != null) fragment.viewPager.setCurrentItem(page);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        SurveyFragment fragment = surveyFragment();
        if (fragment != null && fragment.viewPager != null) fragment.viewPager.setOffscreenPageLimit(limit);
    }

    @Override
    public void setSmoothScroll(boolean smooth) {
        SurveyFragment fragment = surveyFragment();
        if (fragment != null && fragment.viewPager != null) fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem(), smooth);
    }

    @Override
    public void onPageSelected(int page) {
        currentPage = page;
    }

    /** The survey was pulled open: its questions take more of the screen. */
    @Override
    public void onPageLoaded(Survey survey) {
        ((PagerPresenter) q).setMode(1, true);
    }

    /** A survey left partway was pushed away: closed, kept for later. */
    @Override
    public void onPageUnloaded(Survey survey) {
        z(survey);
    }

    @Override
    public AppCompatActivity getHostInstance() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }
}
