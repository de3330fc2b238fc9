package app.pager;

import surveys.SurveyRepository;

import app.survey.Survey;

/**
 * Passes the survey to SurveyRepository when run.
 */
public class PageRefreshTask implements Runnable {
    public final Survey page;

    public PageRefreshTask(Survey page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Each run passes the same survey fixed at construction.
        SurveyRepository.update(page);
    }
}
