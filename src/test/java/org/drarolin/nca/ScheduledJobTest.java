/*
 * Tests the scheduled-job screen reached from a push that arrives while the home screen is open.
 * fromPush signs a client in, runs the push callback, clicks the in-app alert it shows and returns
 * the intent that click starts. scheduledJob seeds a job with a pick-up and a drop-off in the
 * backend's job table, open launches the job's screen, and confirm presses the positive button of
 * whatever sheet the cancel button showed. Each test keeps the seeded JsonObject, so changing it
 * changes what the backend answers, and reading it shows what the backend wrote.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.drarolin.nca.splash.ui.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity;
import android.app.Activity;
import com.google.gson.Gson;
import app.job.payload.Payload;
import callbacks.IndexedCallback;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;

/** J18: a scheduled job opened from its notification: details, route, cancel; a cancel refused once the job started. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledJobTest {
    /** A push about the job while the app is open: tapping its alert opens the job's screen. */
    static Intent fromPush(String email, String mobile, String payload) {
        // The account is created and its credentials stored so the splash screen signs in on its
        // own and hands over to the home screen.
        AppDriver.signUp(email, mobile, "secret1", true);
        AppDriver.storeCredentials(RuntimeEnvironment.getApplication(), email, "secret1");
        Intent start = AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000);
        Activity home = AppDriver.launch(RecentNaqlasActivity.class, start).get();
        // The payload is written with single quotes for readability and turned into JSON quotes
        // before Gson parses it; the title, the body and 1 are passed as the callback's remaining
        // arguments.
        new IndexedCallback(new Gson().fromJson(payload.replace('\'', '"'), Payload.class), "Drarolin", "Your job changed", 1).run();
        // Polls up to 50 times, 100 ms apart, for the alert's text view; if it never shows, the
        // lookup below throws NullPointerException.
        for (int i = 0; i < 50 && home.findViewById(R.id.snackbar_text) == null; i++) AppDriver.settle(100);
        // the alert's text sits in its content layout, inside the alert
        ((View) home.findViewById(R.id.snackbar_text).getParent().getParent()).performClick();
        return AppDriver.nextScreen(home, 3000);
    }

    private static JsonObject scheduledJob() {
        // A job in the scheduled group with two locations, which the map later shows as two
        // markers joined by one polyline; expire_time_in_milliseconds of 600000 is ten minutes.
        JsonObject job = JsonParser.parseString(("{'job_code':'I8S','job_type_namespace':'casual','job_status_group_namespace':'scheduled',"
                + "'job_status_name':'Scheduled','total_client_price':750,'expire_time_in_milliseconds':'600000','job_location_log':[],"
                + "'job_location':[{'latitude':'30.05','longitude':'31.23','location_type':'pickup','address':'Nasr City'},"
                + "{'latitude':'30.10','longitude':'31.30','location_type':'dropoff','address':'Heliopolis'}]}").replace('\'', '"')).getAsJsonObject();
        // The store's counter gives each test a new job id; the tests later read status changes
        // from this same object, which relies on the table holding it and not a copy.
        job.addProperty("id", String.valueOf(AppDriver.backend().store.nextId()));
        AppDriver.backend().store.table("job").put(job.get("id").getAsString(), job);
        return job;
    }

    /** Opens the job as a push notification about it does. */
    private static MyNaqlasScheduledActivity open(JsonObject job, String email, String mobile) {
        // The push's job_id is the seeded id, so the screen opened by the alert loads this job.
        Intent intent = fromPush(email, mobile, "{'client_app_action':'job','chosenType':'scheduled','job_code':'I8S','job_id':'" + job.get("id").getAsString() + "'}");
        assertEquals(MyNaqlasScheduledActivity.class.getName(), intent.getComponent().getClassName());
        MyNaqlasScheduledActivity screen = AppDriver.launch(MyNaqlasScheduledActivity.class, intent).get();
        // Two seconds let the screen load the job and fill in its details and map before the test
        // looks at them.
        AppDriver.settle(2000);
        return screen;
    }

    /**
     * Clicks the positive button in every fragment that has one; fragments with no view, or whose
     * view lacks that button, are skipped.
     */
    private static void confirm(FragmentActivity screen) {
        AppDriver.settle(300);
        for (Fragment sheet : screen.getSupportFragmentManager().getFragments()) {
            View yes = sheet.getView() == null ? null : sheet.getView().findViewById(R.id.positiveButton);
            if (yes != null) yes.performClick();
        }
        // The long settle gives the cancel request and its answer time to reach the screen.
        AppDriver.settle(1500);
    }

    @Test
    public void aScheduledJobShowsItsRouteAndDetailsAndIsCanceled() {
        JsonObject job = scheduledJob();
        MyNaqlasScheduledActivity screen = open(job, "i8-scheduled@mail.example", "01000000821");
        assertTrue("details shown", ((ViewGroup) screen.findViewById(R.id.detailsLayout)).getChildCount() > 0);
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync hands the map to a callback, so an array holds it, and the settle after it
        // lets the callback run before map[0] is read.
        screen.itemMap.getMapAsync(m -> map[0] = m);
        AppDriver.settle(300);
        assertEquals("pick-up and drop-off pins", 2, map[0].getMarkers().size());
        assertEquals("the route", 1, map[0].getPolylines().size());

        screen.findViewById(R.id.cancel_btn).performClick();
        confirm(screen);
        // The cancel is seen on the shared job row, and the screen finishes once it succeeds.
        assertEquals("canceled", job.get("job_status_group_namespace").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCancelTheStandInRefusesKeepsTheJob() {
        JsonObject job = scheduledJob();
        MyNaqlasScheduledActivity screen = open(job, "i8-refused@mail.example", "01000000822");
        // the driver sets off while the screen is open
        job.addProperty("job_status_group_namespace", "in_progress");
        screen.findViewById(R.id.cancel_btn).performClick();
        confirm(screen);
        // The refusal comes back as a toast; the row keeps in_progress and the screen stays open.
        assertEquals("This job can no longer be canceled", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("in_progress", job.get("job_status_group_namespace").getAsString());
        assertFalse(screen.isFinishing());
    }
}
