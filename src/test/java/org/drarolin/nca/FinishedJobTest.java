/*
 * Opens a finished job the way a push notification would, then checks its map, invoice and rating.
 * openFinishedJob puts per-star rating reasons into the backend's app config and stores the job
 * under a fresh id. It then turns a push payload into an intent and launches the screen from it.
 * The job JsonObject is the very one placed in the backend's job table, so the tests see on it
 * whatever the screen submitted.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity;

/** J20: a finished job from its notification: route, invoice, a rating with its reasons; none without a star. */
@RunWith(RobolectricTestRunner.class)
public class FinishedJobTest {
    /**
     * Returns the screen after two seconds of settling, so the job has been fetched and drawn
     * before the tests read it.
     */
    private static MyNaqlasFinishedActivity openFinishedJob(JsonObject job, String email, String mobile) {
        // the splash caches the app config that holds the rating reasons
        JsonObject reasons = JsonParser.parseString("{'rate_1':['Late'],'rate_2':['Late'],'rate_3':['Late'],'rate_4':['Careful driver','On time'],'rate_5':['On time']}"
                .replace('\'', '"')).getAsJsonObject();
        // Requests the app config first; the reasons are then added to the appconfig row with id 1
        // that this call leaves in the store.
        AppDriver.call("app", "config", new JsonObject());
        AppDriver.backend().store.table("appconfig").get("1").add("ClientRateReason", reasons);
        // A fresh id from the store's counter; the same value becomes the job's id, its table key
        // and the job_id in the push payload.
        String jobId = String.valueOf(AppDriver.backend().store.nextId());
        job.addProperty("id", jobId);
        AppDriver.backend().store.table("job").put(jobId, job);
        // chosenType "finished" must resolve to the finished screen, which the next line asserts.
        Intent intent = ScheduledJobTest.fromPush(email, mobile, "{'client_app_action':'job','chosenType':'finished','job_code':'I8F','job_id':'" + jobId + "'}");
        assertEquals(MyNaqlasFinishedActivity.class.getName(), intent.getComponent().getClassName());
        MyNaqlasFinishedActivity screen = AppDriver.launch(MyNaqlasFinishedActivity.class, intent).get();
        AppDriver.settle(2000);
        return screen;
    }

    private static JsonObject finishedJob() {
        // One pickup and one dropoff location, which is why the map shows two markers and one
        // polyline.
        return JsonParser.parseString(("{'job_code':'I8F','job_type_namespace':'casual','job_status_group_namespace':'finished',"
                + "'job_status_name':'Delivered','total_client_price':750,'expire_time_in_milliseconds':'600000','job_location_log':[],"
                + "'payment_method':'card','payment_method_text':'Card','paid_at':'2026-12-15','invoice':{'has_vat':false,'has_promotion':false,'details':[{'key':'Trip','price':'750'}]},"
                + "'job_location':[{'latitude':'30.05','longitude':'31.23','location_type':'pickup','address':'Nasr City'},"
                + "{'latitude':'30.10','longitude':'31.30','location_type':'dropoff','address':'Heliopolis'}]}").replace('\'', '"')).getAsJsonObject();
    }

    @Test
    public void aFinishedJobShowsItsRouteAndInvoiceAndIsRatedWithReasons() {
        JsonObject job = finishedJob();
        MyNaqlasFinishedActivity screen = openFinishedJob(job, "i8-rate@mail.example", "01000000841");
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync hands the map to a callback, so it is captured in a one-element array and
        // read only after settling.
        screen.itemMap.getMapAsync(m -> map[0] = m);
        AppDriver.settle(300);
        assertEquals("pick-up and drop-off pins", 2, map[0].getMarkers().size());
        assertEquals("the route", 1, map[0].getPolylines().size());
        assertNotNull("the invoice", screen.findViewById(R.id.invoice_recycler_view));
        // Refresh draws the map again; the marker count must stay at 2 rather than double.
        screen.findViewById(R.id.refresh_cardView).performClick();
        AppDriver.settle(1500);
        assertEquals("the pins once after a refresh", 2, map[0].getMarkers().size());

        // Four stars selects the rate_4 reasons, "Careful driver" and "On time", which become the
        // two chips.
        screen.findViewById(R.id.rate4).performClick();
        ChipGroup chips = screen.findViewById(R.id.chipsGroup);
        assertEquals("the four-star reasons", 2, chips.getChildCount());
        ((Chip) chips.getChildAt(1)).setChecked(true);
        screen.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(1500);
        // The submitted rating is written onto the stored job, so this local reference sees the
        // rate object.
        assertEquals("4", job.getAsJsonObject("rate").get("rate").getAsString());
        assertEquals("On time", job.getAsJsonObject("rate").getAsJsonArray("review").get(0).getAsString());
        // A successful submit finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRatingWithNoStarIsRefused() {
        JsonObject job = finishedJob();
        MyNaqlasFinishedActivity screen = openFinishedJob(job, "i8-nostar@mail.example", "01000000842");
        // Confirms the details were drawn, so the refusal below comes from the missing star and
        // not from an empty screen.
        assertTrue(((ViewGroup) screen.findViewById(R.id.detailsLayout)).getChildCount() > 0);
        screen.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(1500);
        // The latest toast's view is read as a TextView to get its message.
        assertEquals("Choose a rating from 1 to 5", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A refused rating leaves no rate object on the job.
        assertFalse("nothing stored", job.has("rate"));
        assertFalse(screen.isFinishing());
    }
}
