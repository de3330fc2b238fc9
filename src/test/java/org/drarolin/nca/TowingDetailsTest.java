/*
 * Exercises the towing job details screen against stored backend rows and the secondary Firebase
 * app's database. The first test stores a job group and a job, opens the screen with the job's id,
 * and checks the driver's name and the job's map pin. It then writes tracking points under the
 * driver's id and the job id, checks that a second marker follows the latest point, and checks the
 * dial intent and the cancel flow. The second test gives a job whose locations come from a pickup
 * and dropoff list and checks that the shown address is the pickup's. point builds the map a
 * tracking point is written as, with a fixed bearing of 45.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;

/** J21: a towing job after its request: details, the driver's live marker, calling the driver, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class TowingDetailsTest {
    private static Map<String, Object> point(double latitude, double longitude) {
        Map<String, Object> point = new HashMap<>();
        point.put("latitude", latitude);
        point.put("longitude", longitude);
        point.put("bearing", 45f);
        return point;
    }

    @Test
    public void aTowingJobShowsTheDriverLiveAndIsCanceled() {
        // Creates and signs in a user on the secondary Firebase app, whose database the tracking
        // points are written to below.
        FirebaseAuth.getInstance(FirebaseApp.getInstance("secondary")).createUserWithEmailAndPassword("tracking@mail.example", "PASSWORD_PLACEHOLDER");
        // Single quotes are swapped for double quotes before parsing, which keeps the JSON
        // literals readable in Java strings. No value in them may itself contain a single quote.
        JsonObject group = JsonParser.parseString("{'is_towing':'1','job_status_group_namespace':'scheduled'}".replace('\'', '"')).getAsJsonObject();
        JsonObject job = JsonParser.parseString(("{'is_towing':'1','latitude':'30.05','longitude':'31.23','address':'Ring Road',"
                + "'job_code':'I8T','job_type_namespace':'towing','job_status_name':'Driver on the way','price':'420.00','job_location_log':[],"
                + "'expire_time_in_milliseconds':'600000','unit':{'driver':{'id':'i8-tow-driver','first_name':'Hany','last_name':'Nabil','mobile':'01000000898'},"
                + "'truck':{'license_number':'TOW 1'}}}").replace('\'', '"')).getAsJsonObject();
        // Both ids come from the backend store's counter, so the group and the job get distinct
        // ids; the job points at its group through job_group_id.
        String groupId = String.valueOf(AppDriver.backend().store.nextId());
        String jobId = String.valueOf(AppDriver.backend().store.nextId());
        group.addProperty("id", groupId);
        job.addProperty("id", jobId);
        job.addProperty("job_group_id", groupId);
        AppDriver.backend().store.table("jobgroup").put(groupId, group);
        AppDriver.backend().store.table("job").put(jobId, job);

        Application app = RuntimeEnvironment.getApplication();
        // the towing request asked for the location first; its confirmation opens the screen with the job's id
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyNaqlasTowingDetailsActivity screen = AppDriver.launch(MyNaqlasTowingDetailsActivity.class, new Intent().putExtra("JOB_ID", jobId)).get();
        // Settling lets the screen load the job from the backend before the driver's name is read.
        AppDriver.settle(2000);
        assertEquals("Hany Nabil", ((TextView) screen.findViewById(R.id.driverName)).getText().toString());
        // A one-slot array lets the lambda hand the map out, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        screen.itemMap.getMapAsync(m -> map[0] = m);
        AppDriver.settle(300);
        // Before any tracking point exists, only the job's own pin is on the map.
        assertEquals("the job's pin", 1, map[0].getMarkers().size());

        // Both writes go to the same child, p1, so the second overwrites the first. The screen
        // must show one driver marker at the latest latitude, 30.07.
        DatabaseReference latest = FirebaseDatabase.getInstance(FirebaseApp.getInstance("secondary"))
                .getReference("trackingPoints/i8-tow-driver/" + jobId + "/p1");
        latest.setValue(point(30.06, 31.24));
        AppDriver.settle(300);
        latest.setValue(point(30.07, 31.25));
        AppDriver.settle(500);
        assertEquals("the driver's marker", 2, map[0].getMarkers().size());
        // Index 1 is the driver's marker, added after the job's pin at index 0. The latitude is
        // compared to within 1e-6.
        assertEquals(30.07, map[0].getMarkers().get(1).getPosition().latitude, 1e-6);

        screen.findViewById(R.id.fabCallDriver).performClick();
        // Robolectric records the started intent instead of dialling. Its data must be the tel:
        // URI of the driver's mobile from the job row.
        Intent dial = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000898", dial.getData().toString());

        screen.findViewById(R.id.cancel_btn).performClick();
        AppDriver.settle(300);
        // The confirmation sheet is found by scanning every fragment for a positive button, so its
        // tag does not matter. Fragments without a view are skipped.
        for (Fragment sheet : screen.getSupportFragmentManager().getFragments()) {
            View yes = sheet.getView() == null ? null : sheet.getView().findViewById(R.id.positiveButton);
            if (yes != null) yes.performClick();
        }
        AppDriver.settle(1500);
        // The status is read from the same JsonObject that was put in the store, so the backend's
        // change shows through the local job variable.
        assertEquals("canceled", job.get("job_status_group_namespace").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTowingJobWithADropOffShowsItsPickUp() {
        // This job has no top-level address; the address comes from the job_location list, and the
        // pickup's, Ring Road, is expected rather than the dropoff's.
        JsonObject job = JsonParser.parseString(("{'is_towing':'1','job_code':'I8D','job_type_namespace':'towing','job_location_log':[],'job_location':["
                + "{'location_type':'pickup','address':'Ring Road','latitude':'30.05','longitude':'31.23'},"
                + "{'location_type':'dropoff','address':'Nasr City','latitude':'30.06','longitude':'31.33'}]}").replace('\'', '"')).getAsJsonObject();
        String jobId = String.valueOf(AppDriver.backend().store.nextId());
        job.addProperty("id", jobId);
        AppDriver.backend().store.table("job").put(jobId, job);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyNaqlasTowingDetailsActivity screen = AppDriver.launch(MyNaqlasTowingDetailsActivity.class, new Intent().putExtra("JOB_ID", jobId)).get();
        AppDriver.settle(2000);
        assertEquals("Ring Road", ((TextView) screen.findViewById(R.id.addressText)).getText().toString());
    }
}
