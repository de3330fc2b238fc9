package app.pager;

import com.instabug.library.util.TimeUtils;
import com.instabug.survey.ui.SurveyActivity;

import app.survey.Survey;
import app.viewtree.ActivityPresenter;
import base.ActionHolder;

/**
 * The survey screen's presenter. Its mode is how the survey sits on the screen: 1 full height
 * (a text answer being typed), 2 the paged questions, 3 a single question or a short survey at
 * the bottom. Closing a survey keeps it, dismissed, so that it is not shown again.
 */
public class PagerPresenter extends ActionHolder implements ActivityPresenter {

    public int mode = 3;

    public PagerPresenter(PagerView view) {
        super(view);
    }

    public void setMode(int mode, boolean animate) {
        this.mode = mode;
        Object view = viewRef.get();
        if (view instanceof SurveyActivity) {
            ((SurveyActivity) view).applyMode(mode, animate);
        }
    }

    /** The user closed the survey: it is kept as dismissed and the screen closes. */
    public void closeSurvey(Survey survey) {
        survey.cancelled = true;
        survey.dismissedAt = TimeUtils.currentTimeSeconds();
        new PageRefreshTask(survey).run();
        Object view = viewRef.get();
        if (view instanceof PagerView) {
            ((PagerView) view).close();
        }
    }
}
