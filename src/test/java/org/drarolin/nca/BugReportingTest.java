/*
 * Drives the bug-reporting SDK through the app's own screens under Robolectric. Each test starts
 * with EmailAvailabilityActivity in front. A fake accelerometer reading or a two-finger swipe
 * opens the SDK's prompt, one of its options opens the report screen, and sending is checked two
 * ways: against the "bugs" table of the vendor store that AppDriver.vendor() exposes, and against
 * the local bugs_table. The helpers share the screen and controller set up before each test, and
 * every new SDK screen is read as an intent the app screen started. Every polling loop stops after
 * 100 rounds of AppDriver.settle(100).
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.instabug.bug.view.reporting.ReportingContainerActivity;
import com.instabug.library.annotation.AnnotationLayout;
import com.instabug.library.annotation.AnnotationView;
import com.instabug.library.internal.video.ScreenRecordingService;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.bugreport.core.BugStateHolder;
import app.bugreport.model.BugReport;
import app.core.SdkCoreEvent;
import app.database.DatabaseManager;
import core.model.CrashAttachment;
import app.error.TransportLog;
import surveys.AnnouncementRequests;
import app.metrics.BugMetrics;
import app.sdk.SdkDelegate;
import app.session.UserSession;
import app.sdk.SetLocaleTask;
import app.sdk.ShowTask;
import app.sdk.SetPrimaryColorTask;
import app.settings.AppSettingsState;
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;

/** S02 (locale, colour), S04-S09: the SDK invoked on an app screen, a report sent from its prompt and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class BugReportingTest {
    /**
     * Robolectric's application; the sensor manager and the store lookups below all go through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Its shadow receives the accelerometer in setup, and sensor events sent through it reach the
     * listeners registered on it, which is how a shake is delivered.
     */
    private final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    /**
     * A sensor made by the shadow rather than taken from the device list, so it only becomes
     * visible once it is added to the manager.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Kept so tests can pause and resume the app screen, which puts it back in front after the
     * SDK's own screens have taken over.
     */
    private ActivityController<EmailAvailabilityActivity> screenController;
    private EmailAvailabilityActivity screen;

    @Before
    public void appScreenInFront() {
        // Added before the launch, so that a listener that asks for an accelerometer while the
        // screen starts finds one.
        shadowOf(sensors).addSensor(accelerometer);
        screenController = AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
        screen = screenController.get();
    }

    /** Shakes the device over the app screen and opens the prompt that the shake starts. */
    private InstabugDialogActivity shakeForPrompt() {
        // One reading whose magnitude is sqrt(25² + 5² + 20²) = sqrt(1050), about 32.4 m/s², more
        // than three times gravity's 9.81.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 5f, 20f}).build());
        Intent prompt = AppDriver.nextScreen(screen, 5000);
        assertNotNull("the shake opened nothing", prompt);
        assertEquals(InstabugDialogActivity.class.getName(), prompt.getComponent().getClassName());
        // Robolectric only records a started activity, so the recorded intent is built into a real
        // activity and run through create, start and resume before the test touches its views.
        return Robolectric.buildActivity(InstabugDialogActivity.class, prompt).setup().get();
    }

    /**
     * Builds a fresh row view from the adapter for each position instead of reading the list's
     * children, so titles come out whether or not the rows have been laid out.
     */
    private static List<String> optionTitles(InstabugDialogActivity prompt) {
        ListView options = prompt.findViewById(R.id.instabug_prompt_options_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            TextView title = options.getAdapter().getView(i, null, options).findViewById(R.id.instabug_prompt_option_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** A finger's tap on the view, through the screen's window. */
    static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Aims at the view's centre; for a view at (100, 400) that is 200 by 80, the tap lands at
        // (200, 440).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatched through the decor view rather than through performClick, so anything that
        // watches touches at window level sees them; the first test expects the tap among the
        // recorded user steps.
        View decor = screen.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the pair reads as a click and
        // not as a long press or a drag.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click the view posted run before the caller goes on.
        AppDriver.settle(200);
    }

    /** Picks the prompt's option and opens the report screen it starts. */
    private ReportingContainerActivity pickOption(InstabugDialogActivity prompt, int position) {
        ListView options = prompt.findViewById(R.id.instabug_prompt_options_list);
        // Passes the adapter's row view, the position, and the position again as the item id, just
        // as a real tap on that row would.
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        Intent report = AppDriver.nextScreen(screen, 5000);
        assertNotNull("the option opened nothing", report);
        assertEquals(ReportingContainerActivity.class.getName(), report.getComponent().getClassName());
        return Robolectric.buildActivity(ReportingContainerActivity.class, report).setup().get();
    }

    @Test
    public void aBugWithAnAnnotatedScreenshotTheViewHierarchyAVideoAndTheReproStepsReachesTheVendor() {
        // Runs the shared setup from SdkReportDataTest first, so that the data the state
        // assertions at the end compare against is in place before the report is taken.
        SdkReportDataTest.reportData();
        // Tapping the Next button before the shake makes the tap one of the recorded user steps,
        // which the end of the test looks up by its message text.
        tap(screen, screen.findViewById(R.id.continueBtn));
        ReportingContainerActivity report = pickOption(shakeForPrompt(), 0);
        // The view hierarchy is attached asynchronously, so this waits up to 100 rounds of 100 ms
        // for it to show in BugStateHolder's report.
        for (int i = 0; i < 100 && !attached(CrashAttachment.Type.VIEW_HIERARCHY); i++) AppDriver.settle(100);
        assertTrue("the view hierarchy is attached", attached(CrashAttachment.Type.VIEW_HIERARCHY));
        RecyclerView attachments = report.findViewById(R.id.instabug_attachments_list);
        // The attachment list only counts the screenshot here, even though the view hierarchy is
        // already attached to the report.
        assertEquals("the screenshot is attached", 1, attachments.getAdapter().getItemCount());
        annotateScreenshot(report, attachments);
        ((EditText) report.findViewById(R.id.instabug_edit_text_email)).setText("driver@mail.example");
        // recordVideo returns a new report activity, so the attachment list has to be looked up
        // again on it.
        report = recordVideo(report);
        attachments = report.findViewById(R.id.instabug_attachments_list);
        assertEquals("the screenshot and the video are attached", 2, attachments.getAdapter().getItemCount());
        ((EditText) report.findViewById(R.id.instabug_edit_text_message)).setText("The map stays empty");
        report.findViewById(R.id.instabug_btn_send).performClick();
        assertTrue("the report screen closes", report.isFinishing());

        // Four attachments are awaited: the screenshot, the view hierarchy, the video and the
        // visual user steps, the same four the types check below requires.
        JsonObject sent = sentBug("The map stays empty", 4);
        assertEquals("driver@mail.example", sent.get("email").getAsString());
        assertTrue("the view hierarchy is sent", sent.get("view_hierarchy").getAsString().contains("\"nodes\""));
        assertTrue("the state logs are sent", sent.has("state"));
        assertTrue(types(sent).toString(), types(sent).containsAll(List.of("MAIN_SCREENSHOT", "VIEW_HIERARCHY", "EXTRA_VIDEO", "VISUAL_USER_STEPS")));
        List<String> steps = new ArrayList<>();
        // user_steps is a JSON string nested inside state, so it is parsed a second time into an
        // array of step objects.
        for (JsonElement step : JsonParser.parseString(sent.getAsJsonObject("state").get("user_steps").getAsString()).getAsJsonArray()) {
            steps.add(step.getAsJsonObject().get("message").getAsString());
        }
        assertTrue(steps.toString(), steps.contains("In activity EmailAvailabilityActivity: the button \"Next\" was tapped."));
        JsonObject state = sent.getAsJsonObject("state");
        // The report's UUID has to match the one UserSession holds for the SDK user.
        assertEquals("the SDK user's", UserSession.getUuid(), state.get("UUID").getAsString());
        assertEquals("{\"service_plan\":\"fleet\"}", state.get("user_attributes").getAsString());
        assertEquals("[\"dark-map\"]", state.get("experiments").toString());
        // sentBug only returns once the table is empty, so this pins the outcome down: the
        // uploaded report is deleted from local storage.
        assertEquals("the sent bug is no longer stored", 0, storedBugs());
    }

    /**
     * Looks in the report being written that BugStateHolder holds; returns false when no
     * attachment has that type.
     */
    private static boolean attached(CrashAttachment.Type type) {
        for (CrashAttachment attachment : BugStateHolder.getInstance().bugReport.attachments) {
            if (attachment.type == type) return true;
        }
        return false;
    }

    /** The bug the vendor stand-in received with that message and files (waits for the upload). */
    private static JsonObject sentBug(String message, int files) {
        // Each round scans every bug the vendor store holds. It only returns a bug whose title
        // matches, that has at least the given number of attachments, and at a moment when the
        // local bugs table is empty, so it also waits for the local copy to be removed. After 100
        // rounds it fails with everything the vendor received.
        for (int i = 0; i < 100; i++) {
            for (JsonObject bug : AppDriver.vendor().store.table("bugs").values()) {
                if (message.equals(bug.get("title").getAsString()) && bug.getAsJsonArray("attachments").size() >= files && storedBugs() == 0) return bug;
            }
            AppDriver.settle(100);
        }
        throw new AssertionError("no bug \"" + message + "\" reached the vendor: " + AppDriver.vendor().store.table("bugs").values());
    }

    /**
     * Keeps the attachments' types in their sent order; duplicates stay.
     */
    private static List<String> types(JsonObject sent) {
        List<String> types = new ArrayList<>();
        for (JsonElement attachment : sent.getAsJsonArray("attachments")) types.add(attachment.getAsJsonObject().get("type").getAsString());
        return types;
    }

    @Test
    public void aBugSentRightAwayReachesTheVendorWithItsViewHierarchyAndTheNextReportWithout() {
        // Option 0 is the bug report; it is sent without waiting for its view hierarchy to be
        // captured.
        ReportingContainerActivity report = pickOption(shakeForPrompt(), 0);
        ((EditText) report.findViewById(R.id.instabug_edit_text_message)).setText("Sent at once");
        report.findViewById(R.id.instabug_btn_send).performClick();
        // Brings the app screen back in front so ShowTask can open the prompt again while the
        // first upload may still be in progress.
        screenController.pause().resume();
        new ShowTask().run();
        // Option 1 opens the second report, which is checked further down as carrying no view
        // hierarchy.
        report = pickOption(Robolectric.buildActivity(InstabugDialogActivity.class, AppDriver.nextScreen(screen, 5000)).setup().get(), 1);
        ((EditText) report.findViewById(R.id.instabug_edit_text_message)).setText("Right after it");
        report.findViewById(R.id.instabug_btn_send).performClick();
        // The bug needs three attachments and the second report two; waiting on both also waits
        // until the local table holds neither.
        JsonObject bug = sentBug("Sent at once", 3);
        assertTrue("the bug's view hierarchy is sent", bug.get("view_hierarchy").getAsString().contains("\"nodes\""));
        assertTrue(types(bug).toString(), types(bug).contains("VIEW_HIERARCHY"));
        assertFalse("the feedback has no view hierarchy", types(sentBug("Right after it", 2)).contains("VIEW_HIERARCHY"));
    }

    @Test
    public void aFeedbackWithoutPictureOrVideoIsRefused() {
        ReportingContainerActivity report = pickOption(shakeForPrompt(), 1);
        // Waits for the user-steps attachment first, so the attachment list is complete before its
        // first row is removed.
        for (int i = 0; i < 100 && !attached(CrashAttachment.Type.VISUAL_USER_STEPS); i++) AppDriver.settle(100);
        RecyclerView attachments = report.findViewById(R.id.instabug_attachments_list);
        // The first row is the screenshot; removing it leaves no picture or video, which makes
        // sending fail.
        attachments.getChildAt(0).findViewById(R.id.instabug_btn_remove_attachment).performClick();
        AppDriver.settle(300);
        ((EditText) report.findViewById(R.id.instabug_edit_text_message)).setText("Nothing to show");
        report.findViewById(R.id.instabug_btn_send).performClick();
        // The refusal shows only as a toast, and the report activity stays open.
        assertEquals("Please attach a screenshot or a video", ShadowToast.getTextOfLatestToast());
        assertFalse("the feedback is still being written", report.isFinishing());
    }

    @Test
    public void thePromptAndTheReportScreenFollowTheSdksLocaleAndColour() {
        // The locale and primary colour are set through the SDK's own tasks before the shake, so
        // both the prompt and the report are built with them.
        new SetLocaleTask(new Locale("ar")).run();
        new SetPrimaryColorTask(0xFF2E7D32).run();
        try {
            InstabugDialogActivity prompt = shakeForPrompt();
            TextView title = prompt.findViewById(R.id.instabug_fragment_title);
            assertEquals("كيف يمكننا مساعدتك؟", title.getText().toString());
            assertEquals(0xFF2E7D32, title.getCurrentTextColor());
            assertEquals(List.of("الإبلاغ عن خطأ", "اقتراح تحسين", "طرح سؤال", "طلبات الميزات"), optionTitles(prompt));
            ReportingContainerActivity report = pickOption(prompt, 1);
            assertEquals("اقتراح تحسين", ((TextView) report.findViewById(R.id.instabug_fragment_title)).getText().toString());
            TextView send = report.findViewById(R.id.instabug_btn_send);
            assertEquals("إرسال", send.getText().toString());
            assertEquals(0xFF2E7D32, send.getCurrentTextColor());
            // Checks the activity's own configuration, so layouts inflated from resources get the
            // locale too, not just strings the SDK sets itself.
            assertEquals("the screen's layouts too", "ar", report.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // Clears the SDK locale even when an assertion fails, so later tests in the same
            // process get the default English titles; the colour is left as set.
            AppSettingsState.getInstance().locale = null;
        }
    }

    private static long storedBugs() {
        // Counts the rows in the SDK database's bugs_table, the reports that are stored but not
        // yet uploaded.
        return DatabaseManager.getInstance().openDatabase().count("bugs_table");
    }

    /** Leaves the report to record the app screen with the floating button, and comes back. */
    private ReportingContainerActivity recordVideo(ReportingContainerActivity report) {
        // Asking for a video finishes the report so that the app screen can be recorded.
        report.findViewById(R.id.instabug_attach_video).performClick();
        assertTrue("the report makes way for the app screen", report.isFinishing());
        // Robolectric does not run the lifecycle when an activity finishes, so the report's pause
        // is called by hand to let its pause handling run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(report);
        // Resuming the app screen puts it in front, and the floating record button is then looked
        // up in its decor view.
        screenController.pause().resume();
        View decor = screen.getWindow().getDecorView();
        decor.findViewById(R.id.instabug_floating_button).performClick();
        // The button's click only gets recorded as a started service, so the recorded intent is
        // read back to run the service by hand.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the record button starts the recording", start);
        // Creates the service with that intent and delivers one start command with flags 0 and
        // start id 1.
        ServiceController<ScreenRecordingService> recorder = Robolectric.buildService(ScreenRecordingService.class, start).create().startCommand(0, 1);
        // Moves the main looper's clock forward two seconds so the recording has some length
        // before it is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        decor.findViewById(R.id.instabug_video_stop_button).performClick();
        recorder.destroy();
        // Once stopped, the floating button has to be gone from the app screen's decor view.
        assertNull("the record button is gone", decor.findViewById(R.id.instabug_floating_button));
        // After recording, the SDK starts the report again from the app screen; that intent is
        // built into a new report activity.
        Intent back = AppDriver.nextScreen(screen, 5000);
        assertNotNull("the report comes back", back);
        return Robolectric.buildActivity(ReportingContainerActivity.class, back).setup().get();
    }

    /** Opens the screenshot's annotation, draws a rectangle on it and keeps it. */
    private void annotateScreenshot(ReportingContainerActivity report, RecyclerView attachments) {
        // Row 0 holds the screenshot, and its edit button opens the annotation view inside the
        // report.
        attachments.getChildAt(0).findViewById(R.id.instabug_btn_image_edit_attachment).performClick();
        AppDriver.settle(300);
        AnnotationLayout annotation = report.findViewById(R.id.instabug_annotation_layout);
        assertNotNull("the screenshot's annotation opened", annotation);
        AnnotationView canvas = annotation.annotationView;
        long now = SystemClock.uptimeMillis();
        // Drags from (10, 10) through (60, 60) to (100, 100) over 100 ms, so the annotation view
        // gets a full gesture to draw from.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 60, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue("a drawn shape can be undone", annotation.w.isEnabled());
        // The first attachment of the report being written is the screenshot; its modification
        // time is kept to show that Done rewrites the file.
        File screenshot = new File(BugStateHolder.getInstance().bugReport.attachments.get(0).localPath);
        long shot = screenshot.lastModified();
        report.findViewById(R.id.instabug_annotation_done).performClick();
        // Waits up to a second for the annotated image to be written and the annotation view to
        // close.
        AppDriver.settle(1000);
        assertNull("the report is back", report.findViewById(R.id.instabug_annotation_layout));
        assertTrue("the annotated screenshot is written over the screenshot", screenshot.lastModified() > shot);
    }

    @Test
    public void anUploadTheVendorRefusesKeepsTheBug() {
        // Keyed by the app's SDK token, so the vendor store reports bug reporting as turned off
        // for this app.
        JsonObject application = new JsonObject();
        application.addProperty("bugs_enabled", false);
        AppDriver.vendor().store.table("applications").put(context.getString(R.string.sdk_app_token), application);
        try {
            // A snapshot of the upload counter; the loop below waits for it to go up by one.
            int uploads = BugMetrics.instance.uploads.get();
            ReportingContainerActivity report = pickOption(shakeForPrompt(), 1);
            ((EditText) report.findViewById(R.id.instabug_edit_text_message)).setText("Let me pick the truck's colour");
            report.findViewById(R.id.instabug_btn_send).performClick();
            for (int i = 0; i < 100 && BugMetrics.instance.uploads.get() == uploads; i++) AppDriver.settle(100);
            assertEquals("the upload was tried", uploads + 1, BugMetrics.instance.uploads.get());
            // The refused upload leaves its row in bugs_table instead of deleting it.
            assertEquals("the refused bug stays stored", 1, storedBugs());
        } finally {
            // Clears the applications table even on failure, so later tests get the vendor's
            // default application settings.
            AppDriver.vendor().store.table("applications").clear();
        }
    }

    @Test
    public void aBugStoredOnANewInstallIsSentAtTheNextStart() {
        BugReport bug = new BugReport("bug");
        bug.message = "Kept while offline";
        // Put straight into the primary store, as if it had been kept from an earlier run of the
        // app.
        AnnouncementRequests.getPrimaryStore().insert(bug);
        DrarolinApp app = (DrarolinApp) context;
        // Stops the SDK and runs the application's onCreate again, which stands for the next start
        // of the app.
        SdkDelegate.getInstance(app).stop();
        app.onCreate();
        // Waits until the local table is empty; the assertion then checks that the bug was
        // uploaded and not just dropped as part of a first run.
        for (int i = 0; i < 100 && storedBugs() > 0; i++) AppDriver.settle(100);
        assertTrue("not cleared as a first run's", AppDriver.vendor().store.table("bugs").toString().contains("Kept while offline"));
    }

    @Test
    public void aQuestionWithoutMessageOrWithAnInvalidEmailIsRefused() {
        // Option 2 opens the question form, which is sent first with no message and then with an
        // incomplete address.
        ReportingContainerActivity report = pickOption(shakeForPrompt(), 2);
        report.findViewById(R.id.instabug_btn_send).performClick();
        assertEquals("Please write a message", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.instabug_edit_text_message)).setText("Where is my driver?");
        ((EditText) report.findViewById(R.id.instabug_edit_text_email)).setText("driver@");
        report.findViewById(R.id.instabug_btn_send).performClick();
        assertEquals("Please enter a valid e-mail address", ShadowToast.getTextOfLatestToast());
        // Leaves half a second for any send that might have started, so the checks below would
        // catch one.
        AppDriver.settle(500);
        assertTrue("the question is still being written", !report.isFinishing());
        assertEquals("nothing is stored", 0, storedBugs());
    }

    @Test
    public void aBugOfThePlainStoreMovesToTheEncryptedStoreWhenTheSdkVersionChanges() {
        BugReport bug = new BugReport("bug");
        bug.message = "Kept from the former version";
        // Stored in the secondary store, which the test expects to be the plain one.
        AnnouncementRequests.getSecondaryStore().insert(bug);
        // Nothing settles after the post, so the move has to be finished by the time post returns.
        TransportLog.post(new SdkCoreEvent("sdk_version", "sdk_version_changed"));
        assertEquals(0, AnnouncementRequests.getSecondaryStore().loadAll(context).size());
        List<BugReport> moved = AnnouncementRequests.getPrimaryStore().loadAll(context);
        assertEquals(bug.id, moved.get(0).id);
        assertEquals("Kept from the former version", moved.get(0).message);
        // Reads the message column raw from bugs_table; try-with-resources closes the cursor.
        try (Cursor row = DatabaseManager.getInstance().openDatabase().query("bugs_table", new String[]{"message"}, null, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The stored value must differ from the plain text, while loadAll above gives back the
            // plain message.
            assertNotEquals("the message is stored encrypted", "Kept from the former version", row.getString(0));
        }
    }

    @Test
    public void aShakeOrATwoFingerSwipeOnAnAppScreenOpensThePromptWithItsOptions() {
        InstabugDialogActivity prompt = shakeForPrompt();
        // With no SDK locale set, the option titles come out in English.
        assertEquals(List.of("Report a bug", "Suggest an improvement", "Ask a question", "Feature requests"), optionTitles(prompt));
        // Closes the prompt and brings the app screen back in front, so the swipe goes to it.
        prompt.finish();
        screenController.pause().resume();

        View decor = screen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // The first finger goes down alone at x = 250.
        decor.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_DOWN, 250, 1));
        // The second finger's pointer index is put into the action: ACTION_POINTER_DOWN is 5 and
        // the shift is 8, so the action is 5 | 256 = 261.
        decor.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 2));
        // Both fingers move to x = 100, a swipe of 150 px to the left.
        decor.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_MOVE, 100, 2));
        // The prompt started by the swipe is read the same way as the one started by the shake.
        Intent swiped = AppDriver.nextScreen(screen, 5000);
        assertNotNull("the swipe opened nothing", swiped);
        assertEquals(InstabugDialogActivity.class.getName(), swiped.getComponent().getClassName());
    }

    /** A touch of one or two fingers side by side, at x. */
    private static MotionEvent twoFingers(long downTime, int action, float x, int fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x;
            // The fingers sit 60 px apart vertically: finger 0 at y = 200 and finger 1 at y = 260.
            coords[i].y = 200 + 60 * i;
        }
        // Meta state and button state are 0, x and y precision are 1, and device id, edge flags,
        // source and flags are 0; the event time is the down time plus 100 ms.
        return MotionEvent.obtain(downTime, downTime + 100, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
