package surveys;

import app.survey.Survey;
import app.task.TaskRunner;
import logging.Logger2;

/**
 * Sends the answered surveys: each survey marked ready to send goes to the vendor's server and,
 * once kept there, is marked synced.
 */
public final class SurveyUtils {

    private SurveyUtils() {
    }

    /** Sends the surveys that are ready to send, in the background. */
    public static void refresh() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // one send at a time, so a survey is not sent twice
                synchronized (SurveyUtils.class) {
                    send();
                }
            }
        });
    }

    private static void send() {
        for (Survey survey : SurveyRepository.getReadyToSendSurveys()) {
            try {
                if (AnnouncementRequests.submitSurvey(survey)) {
                    survey.state = Survey.SYNCED;
                    SurveyRepository.update(survey);
                }
            } catch (Exception e) {
                Logger2.error("SurveysService", "submitting survey " + survey.id + " failed", e);
            }
        }
    }
}
