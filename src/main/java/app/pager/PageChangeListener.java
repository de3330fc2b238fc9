package app.pager;

import app.survey.Survey;

/**
 * Callbacks for pager page events.
 */
public interface PageChangeListener {
    /**
     * Selection reports only the page number; load and unload pass the survey.
     */
    void onPageSelected(int page);
    void onPageLoaded(Survey survey);
    void onPageUnloaded(Survey survey);
}
