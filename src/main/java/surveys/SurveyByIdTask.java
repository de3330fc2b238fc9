/*
 * Looks up one survey by id as a blocking task and returns findSurveyById's result, possibly null,
 * as an Object.
 */
package surveys;

import tasks.BlockingTask;

public class SurveyByIdTask implements BlockingTask {

    public final long surveyId;

    public SurveyByIdTask(long surveyId){
        this.surveyId = surveyId;
    }

    @Override
    public Object run() {
        return AnnouncementRequests.findSurveyById(surveyId);
    }

}
