/*
 * Drives surveys end to end under Robolectric. Each test puts one survey row in the vendor's
 * "surveys" table, then launches the app's email screen so the SDK fetches the survey and asks to
 * show SurveyActivity, whose views the test then works. serve builds the survey JSON from question
 * objects, shownSurvey launches the screen the app asked for, next taps the submit button and
 * idles the main looper, and withText searches the view tree for a shown label. The first test
 * checks that the answers land in the vendor's "survey_responses" table and that the survey turns
 * synced; the second checks that an empty answer is held back and that closing keeps the survey
 * dismissed.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.instabug.survey.ui.SurveyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.survey.Survey;
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import survey.fragment.SurveyProgressFragment;
import app.session.UserSession;
import surveys.AnnouncementRequests;
import vendor.VendorStore;

/** S10 surveys: served by the vendor, shown over the app's screen, answered, sent. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    @After
    public void unserve() {
        // Runs after each test, whether it passed or failed, so the next test starts with no
        // survey on the vendor side.
        AppDriver.vendor().store.table("surveys").clear();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Calls AppDriver.settle(20) up to 250 times and stops as soon as the condition holds. The
        // final assert checks the condition once more, so a timeout fails with the given message.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) AppDriver.settle(20);
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Builds one question object. With no options given, the "options" key still holds an empty
     * array rather than being absent.
     */
    private static JsonObject question(long id, int type, String title, String... options) {
        JsonObject question = new JsonObject();
        question.addProperty("id", id);
        question.addProperty("type", type);
        question.addProperty("title", title);
        JsonArray choices = new JsonArray();
        for (String option : options) choices.add(option);
        question.add("options", choices);
        return question;
    }

    /**
     * Clearing the table before the put leaves exactly one survey served, so the SDK can only pick
     * this id. The title is derived from the id: 501 gives "Survey 501".
     */
    private static void serve(VendorStore store, long id, boolean dismissible, JsonObject... questions) {
        JsonObject survey = new JsonObject();
        survey.addProperty("id", id);
        survey.addProperty("title", "Survey " + id);
        survey.addProperty("dismissible", dismissible);
        JsonArray list = new JsonArray();
        for (JsonObject question : questions) list.add(question);
        survey.add("questions", list);
        store.table("surveys").clear();
        store.table("surveys").put(String.valueOf(id), survey);
    }

    /** The app's screen comes to the front; the due survey the SDK then fetches shows over it. */
    static SurveyActivity shownSurvey() {
        // Launching the email screen lets the SDK fetch the due survey. nextScreen waits, with a
        // limit of 5000, for the intent that screen starts.
        Activity app = AppDriver.launch(EmailAvailabilityActivity.class, new Intent()).get();
        Intent shown = AppDriver.nextScreen(app, 5000);
        assertNotNull("no survey shown", shown);
        // The intent must target SurveyActivity. The test then launches that activity itself from
        // the same intent, because Robolectric only records started intents.
        assertEquals(SurveyActivity.class.getName(), shown.getComponent().getClassName());
        return AppDriver.launch(SurveyActivity.class, shown).get();
    }

    private static void next(SurveyActivity screen) {
        screen.findViewById(R.id.instabug_btn_submit).performClick();
        // Idling 500 ms of main-looper time lets the pager move to the next page before the caller
        // touches its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View withText(View root, String text) {
        // Searches depth first. A TextView matches only when its text equals the target and it is
        // shown, so a same-text label in a view that is not visible is skipped. The first match in
        // child order wins, and null means none matched.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aServedSurveyIsAnsweredThroughItsQuestionsAndItsAnswersReachTheVendor() {
        VendorStore store = AppDriver.vendor().store;
        // Serves survey 501 as dismissible. The order of the questions here is the order in which
        // the responses array is checked below.
        serve(store, 501, true, question(1, 0, "What do you ship?"), question(2, 1, "Rate your last trip"),
                question(3, 2, "Would you recommend us?"), question(4, 3, "Which truck?", "Flatbed", "Reefer"));
        SurveyActivity screen = shownSurvey();

        // the first question at the bottom; a tap on it opens the questions paged
        EditText text = screen.findViewById(R.id.instabug_edit_text_answer);
        // The first answer is typed while the survey still shows only its first question.
        text.setText("Cement");
        screen.findViewById(R.id.instabug_text_view_question).performClick();
        AppDriver.settle(100);
        // The container must now hold the paged progress fragment, since next() below moves pages
        // within it.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container) instanceof SurveyProgressFragment);

        // Moves to the second question, which is answered with a rating of 4; the response is
        // later read back as the string "4".
        next(screen);
        ((RatingBar) screen.findViewById(R.id.instabug_rating_bar_answer)).setRating(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = screen.findViewById(R.id.instabug_survey_pager);
        // withText returns null when no shown "9" exists, so a page that failed to advance fails
        // here.
        withText(root, "9").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        withText(root, "Reefer").performClick();
        // On the last question the button's label must be the submit string; this checks that the
        // survey knows it is at its end before the final next.
        assertEquals(screen.getString(R.string.instabug_str_survey_submit), ((TextView) screen.findViewById(R.id.instabug_btn_submit)).getText().toString());
        next(screen);

        assertNotNull("thank-you", screen.findViewById(R.id.txt_thanks_title));
        // Sending is checked by polling the vendor table rather than at once, because the upload
        // is not done when the thank-you appears.
        waitFor("answers sent", () -> !store.table("survey_responses").isEmpty());
        // Exactly one response row is read. Its responses array keeps question order: for example,
        // index 2 holds the tapped "9".
        JsonObject sent = store.table("survey_responses").values().iterator().next();
        assertEquals("501", sent.get("survey_id").getAsString());
        assertEquals("the SDK user's", UserSession.getUuid(), sent.get("uuid").getAsString());
        JsonArray responses = sent.getAsJsonArray("responses");
        assertEquals("Cement", responses.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("4", responses.get(1).getAsJsonObject().get("value").getAsString());
        assertEquals("9", responses.get(2).getAsJsonObject().get("value").getAsString());
        assertEquals("Reefer", responses.get(3).getAsJsonObject().get("value").getAsString());
        // The stored survey's state is polled until it equals SYNCED, which only happens after the
        // upload.
        waitFor("marked synced", () -> Survey.SYNCED.equals(AnnouncementRequests.findSurveyById(501).state));
        // Advancing the looper by THANKS_MILLIS lets the thank-you delay pass, so the screen
        // finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SurveyActivity.THANKS_MILLIS));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnansweredQuestionIsNotSubmittedAndAClosedSurveyIsKeptDismissed() {
        VendorStore store = AppDriver.vendor().store;
        // Cleared first, so the final emptiness check only sees what this test sends.
        store.table("survey_responses").clear();
        // Serves one dismissible question, which the test leaves unanswered.
        serve(store, 502, true, question(1, 0, "Anything to add?"));
        SurveyActivity screen = shownSurvey();
        screen.findViewById(R.id.instabug_text_view_question).performClick();
        AppDriver.settle(100);

        // Tapping next with an empty answer must not submit: no thank-you view appears, and the
        // stored survey stays NOT_AVAILABLE and unanswered.
        next(screen);
        assertNull("no thank-you", screen.findViewById(R.id.txt_thanks_title));
        Survey stored = AnnouncementRequests.findSurveyById(502);
        assertEquals(Survey.NOT_AVAILABLE, stored.state);
        assertFalse(stored.answered);

        // Closing the partly answered survey must finish the activity and mark the stored survey
        // cancelled with a positive dismissedAt.
        screen.findViewById(R.id.survey_partial_close_btn).performClick();
        assertTrue(screen.isFinishing());
        stored = AnnouncementRequests.findSurveyById(502);
        assertTrue("kept, dismissed", stored.cancelled);
        assertTrue(stored.dismissedAt > 0);
        // Settling gives any upload time to run before the test checks that nothing reached the
        // vendor and that isDue is false.
        AppDriver.settle(300);
        assertTrue(store.table("survey_responses").isEmpty());
        assertFalse("not shown again", stored.isDue());
    }
}
