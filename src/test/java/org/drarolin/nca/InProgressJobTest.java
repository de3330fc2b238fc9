/*
 * Opens an in-progress job from a push payload and follows it through live tracking on a second
 * Firebase app. drive() writes a point under the driver's and job's path in that app's Realtime
 * Database, and the screen moves a marker on the Google map. The test checks the route, that
 * refresh does not duplicate pins, and that a new point moves the same marker. It also checks that
 * the call button dials the driver and that a point flagged lastPoint shows one job-done dialog.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;

/** J19: an in-progress job from its notification: route, the driver's live marker, calling the driver, the job-done dialog; no cancel once started. */
@RunWith(RobolectricTestRunner.class)
public class InProgressJobTest {
    /**
     * Every call writes the same child p1, so a second call replaces the point rather than adding
     * one; it then settles half a second.
     */
    private static void drive(String jobId, double latitude, double longitude) {
        Map<String, Object> point = new HashMap<>();
        point.put("latitude", latitude);
        point.put("longitude", longitude);
        point.put("bearing", 90f);
        // The path uses the driver id from the job's unit, then the job id.
        FirebaseDatabase.getInstance(FirebaseApp.getInstance("secondary")).getReference("trackingPoints/i8-driver/" + jobId + "/p1").setValue(point);
        AppDriver.settle(500);
    }

    @Test
    public void theDriversMarkerFollowsTheTrackingDatabaseAndTheDriverIsCalled() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers an account on the secondary app's auth and signs straight out, so that account
        // exists while no user is signed in there.
        FirebaseAuth.getInstance(FirebaseApp.getInstance("secondary")).createUserWithEmailAndPassword("tracking@mail.example", "PASSWORD_PLACEHOLDER");
        FirebaseAuth.getInstance(FirebaseApp.getInstance("secondary")).signOut();
        JsonObject job = JsonParser.parseString(("{'job_code':'I8P','job_type_namespace':'casual','job_status_group_namespace':'in_progress',"
                + "'job_status_name':'On the way','total_client_price':750,'expire_time_in_milliseconds':'600000','job_location_log':[],"
                + "'unit':{'driver':{'id':'i8-driver','first_name':'Sami','last_name':'Adel','mobile':'01000000899'},'truck':{'license_number':'ABC 123'}},"
                + "'job_location':[{'latitude':'30.05','longitude':'31.23','location_type':'pickup','address':'Nasr City'},"
                + "{'latitude':'30.10','longitude':'31.30','location_type':'dropoff','address':'Heliopolis'}]}").replace('\'', '"')).getAsJsonObject();
        // The same fresh id keys the stored job, fills the push payload and forms the tracking
        // path.
        String jobId = String.valueOf(AppDriver.backend().store.nextId());
        job.addProperty("id", jobId);
        AppDriver.backend().store.table("job").put(jobId, job);

        Intent intent = ScheduledJobTest.fromPush("i8-tracking@mail.example", "01000000831", "{'client_app_action':'job','chosenType':'in_progress','job_code':'I8P','job_id':'" + jobId + "'}");
        assertEquals(MyNaqlasInProgressActivity.class.getName(), intent.getComponent().getClassName());
        MyNaqlasInProgressActivity screen = AppDriver.launch(MyNaqlasInProgressActivity.class, intent).get();
        AppDriver.settle(2000);
        GoogleMap[] map = new GoogleMap[1];
        screen.itemMap.getMapAsync(m -> map[0] = m);
        AppDriver.settle(300);
        assertEquals("pick-up and drop-off pins", 2, map[0].getMarkers().size());
        assertEquals("the route", 1, map[0].getPolylines().size());
        // The job's status group is in_progress, for which the cancel button must be hidden.
        assertEquals("an in-progress job can't be canceled", View.GONE, screen.findViewById(R.id.cancel_btn).getVisibility());
        // a refresh draws the map again, and the driver is followed once
        screen.findViewById(R.id.refresh_cardView).performClick();
        AppDriver.settle(2000);
        assertEquals("the pins once after a refresh", 2, map[0].getMarkers().size());
        assertEquals("the route once after a refresh", 1, map[0].getPolylines().size());

        drive(jobId, 30.07, 31.25);
        // The driver's marker is added after the two pins, so it sits at index 2.
        assertEquals("the driver's marker joins the pins", 3, map[0].getMarkers().size());
        Marker car = map[0].getMarkers().get(2);
        assertEquals(30.07, car.getPosition().latitude, 1e-6);
        drive(jobId, 30.08, 31.27);
        // Advances the main looper by six seconds so any delayed marker update runs before the
        // check.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        // The same Marker object is checked, so the driver is moved rather than drawn as a new
        // marker.
        assertEquals("the marker moves to the new position", 30.08, car.getPosition().latitude, 1e-6);

        screen.findViewById(R.id.fabCallDriver).performClick();
        // The call button starts a dial intent, read from Robolectric's queue of started
        // activities.
        Intent dial = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000899", dial.getData().toString());

        // the driver's last point: the job is done, and its dialog leads home
        Map<String, Object> last = new HashMap<>();
        last.put("latitude", 30.10);
        last.put("longitude", 31.30);
        last.put("bearing", 0f);
        // Written as child p2, so it adds a point instead of replacing p1.
        last.put("lastPoint", true);
        FirebaseDatabase.getInstance(FirebaseApp.getInstance("secondary")).getReference("trackingPoints/i8-driver/" + jobId + "/p2").setValue(last);
        AppDriver.settle(500);
        // Counts showing AlertDialogs, so a job-done dialog shown twice would fail.
        assertEquals("one job-done dialog", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()).count());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RecentNaqlasActivity.class.getName(), AppDriver.nextScreen(screen, 3000).getComponent().getClassName());
    }
}
