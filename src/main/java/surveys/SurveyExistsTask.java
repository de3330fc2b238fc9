/*
 * Returns a Boolean saying whether findSurveyById found a survey for the id. A null result counts
 * as absent. It runs as a blocking task.
 */
package surveys;

import app.survey.Survey;
import tasks.BlockingTask;

public class SurveyExistsTask implements BlockingTask {

    public final long surveyId;

    public SurveyExistsTask(long surveyId){
        this.surveyId = surveyId;
    }

    @Override
    public Object run() {
        final Survey survey = AnnouncementRequests.findSurveyById(surveyId);
        final boolean surveyExists = survey != null;
        return surveyExists;
    }
}
