package survey.state;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.TimeUtils;
import com.instabug.survey.ui.SurveyActivity;

import java.util.ArrayList;
import java.util.List;

import announcements.AnnouncementManager;
import announcements.AnnouncementsCallback;
import app.sdk.AppContextHolder;
import app.sdk.InternalActivity;
import app.session.AppConfig;
import app.survey.Survey;
import app.task.TaskRunner;
import logging.Logger2;
import surveys.AnnouncementRequests;
import surveys.SessionCounterUpdater;
import surveys.SurveyDeleter;
import surveys.SurveyExistsTask;
import surveys.SurveyListSaver;
import surveys.SurveyRepository;
import surveys.SurveyUtils;
import util.LocaleUtils;
import utils2.AppUtils;

/**
 * What the surveys part does as the SDK's session starts and ends: at the start it counts the
 * session for each stored survey, fetches the published announcements (AnnouncementManager
 * stores and shows them) and the served surveys (new ones stored, ones no longer served dropped)
 * and shows a due time-triggered survey over the app's screen; at the end it sends the answered
 * surveys.
 */
public class SurveyStateHandler {

    public final Context context;

    public SurveyStateHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onStart() {
        if (!AppContextHolder.isEnabled()) return;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                for (Survey survey : SurveyRepository.getAllSurveys()) {
                    survey.sessionCounter.count++;
                    new SessionCounterUpdater(survey).run();
                }
                String locale = LocaleUtils.getLocale(context);
                AnnouncementRequests.fetchAnnouncements(locale, new AnnouncementsCallback(AnnouncementManager.getInstance(context)));
                AnnouncementRequests.fetchSurveys(locale, new Request.Callbacks<List<Survey>, Throwable>() {
                    @Override
                    public void onSucceeded(List<Survey> served) {
                        storeSurveys(served);
                        showDueSurvey();
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        Logger2.debug("SurveysManager", "fetching surveys failed: " + error);
                        // the surveys stored before may still be due
                        showDueSurvey();
                    }
                });
            }
        });
    }

    public void onFinish() {
        SurveyUtils.refresh();
    }

    /** New surveys are stored; stored ones keep what the user did; ones not served are dropped. */
    public void storeSurveys(List<Survey> served) {
        List<Survey> newSurveys = new ArrayList<>();
        for (Survey survey : served) {
            if (!Boolean.TRUE.equals(TaskRunner.getInstance().execute(new SurveyExistsTask(survey.id)))) {
                newSurveys.add(survey);
            }
        }
        new SurveyListSaver(newSurveys).run();
        for (Survey stored : SurveyRepository.getAllSurveys()) {
            // answers not sent yet are kept until they are
            if (!served.contains(stored) && !Survey.READY_TO_SEND.equals(stored.state)) {
                new SurveyDeleter(stored.id).run();
            }
        }
    }

    /** Shows the first due time-triggered survey over the app's current screen, if there is one. */
    @SuppressWarnings("unchecked")
    public void showDueSurvey() {
        List<Survey> timeTriggered = TaskRunner.getInstance().execute(new AppUtils());
        if (timeTriggered == null) return;
        for (final Survey survey : timeTriggered) {
            if (!survey.isDue()) continue;
            survey.shownAt = TimeUtils.currentTimeSeconds();
            survey.attemptCount++;
            SurveyRepository.update(survey);
            TaskRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Activity host = AppConfig.instance.getTargetActivity();
                    if (host != null && !(host instanceof InternalActivity) && !host.isFinishing()) {
                        host.startActivity(new Intent(host, SurveyActivity.class).putExtra("survey_id", survey.id));
                    }
                }
            });
            return;
        }
    }
}
