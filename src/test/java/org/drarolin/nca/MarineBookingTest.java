/*
 * Walks container bookings through the marine screens under the test runner. The path runs from
 * the business type screen through the gate-out list and map, the destination (map or saved list),
 * the gate-in list and map and the container details, to the submit and the answer sheet that
 * leads home. At each step the test takes the Intent the current screen started, checks its class
 * and launches the next screen from it. Helpers sign in through the splash, confirm the date and
 * time dialogs and click list rows. After the submit, the booking is read back through the
 * backend's list call and its store. A third test checks that a gate without a date and a draft
 * without gates are both refused.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.model3.Business;
import app.model3.JobLocation;
import app.model3.PreferenceStore;

import org.drarolin.nca.clientdestinations.ClientDestinationsActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateInAndClientDestinationListActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateInMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateOutListActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateOutMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/** J15: import and export bookings from the business type screen through the gates to the submit. */
@RunWith(RobolectricTestRunner.class)
public class MarineBookingTest {

    /**
     * A new account, with this saved destination when not null, signed in through the splash,
     * which caches the app config and the user; the user's token.
     */
    private static String signIn(String email, String mobile, JsonObject destination) {
        // One fixed password serves the sign-up, the backend sign-in for the destination and the
        // stored credentials.
        AppDriver.signUp(email, mobile, "secret7", true);
        // A given destination is saved on the backend before the app's own sign-in, using a token
        // from a direct sign-in call. The token is added to the caller's object, which the export
        // test then reuses.
        if (destination != null) {
            JsonObject login = new JsonObject();
            login.addProperty("email", email);
            login.addProperty("password", "secret7");
            destination.add("jwtToken", AppDriver.call("authentication", "signIn", login)
                    .getAsJsonObject("response_data").get("jwtToken"));
            AppDriver.call("clientdestination", "new", destination);
        }
        Context context = RuntimeEnvironment.getApplication();
        // Stored credentials let the splash sign in by itself; a non-null next screen shows it
        // moved on.
        AppDriver.storeCredentials(context, email, "secret7");
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000));
        // The token comes from the user data the splash cached. With the empty default object,
        // getAsJsonObject gives null and the chain fails with a NullPointerException.
        return JsonParser.parseString(context.getSharedPreferences("drarolin_client_shared", 0)
                .getString("drarolin_client_user_data", "{}")).getAsJsonObject()
                .getAsJsonObject("response_data").get("jwtToken").getAsString();
    }

    /**
     * Asserts that the screen started exactly this class, then launches that class with the same
     * Intent so its extras carry over.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = AppDriver.nextScreen(from, 10000);
        assertNotNull(from.getClass().getSimpleName() + " went nowhere", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppDriver.launch(type, next).get();
    }

    /**
     * Settles pending updates, then measures and lays the list out at 1080 by 1920 by hand, since
     * no real layout pass runs; only then can a holder be found for the row.
     */
    private static void clickRow(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        AppDriver.settle(100);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Confirms the date picker, then the time picker it opens. */
    private static void pickDateAndTime() {
        // Two rounds: the first positive click confirms the date dialog, which opens the time
        // dialog confirmed in the second. Each round settles first so the latest dialog is the one
        // just shown.
        for (int i = 0; i < 2; i++) {
            AppDriver.settle(50);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Gate-out list and map: the first gate. */
    private static GateOutMapActivity gateOut(String type) {
        // Any type other than "import" takes the export tile.
        DrarolinTypeActivity types = AppDriver.launch(DrarolinTypeActivity.class, new Intent()).get();
        types.findViewById("import".equals(type) ? R.id.importLayout : R.id.exportLayout).performClick();
        GateOutListActivity gates = follow(types, GateOutListActivity.class);
        // Row 0 is the first gate, whose name the map's hint must then show.
        clickRow(gates, R.id.location_addresses_rv, 0);
        GateOutMapActivity map = follow(gates, GateOutMapActivity.class);
        assertEquals("Alexandria Port Gate 1", map.binding.paymentHint.hint.getText().toString());
        return map;
    }

    /** Contact sheet of the destination map: save with this contact (null: as shown). */
    private static GateInAndClientDestinationListActivity saveDestination(DestinationMapActivity map, String name, String phone) {
        // Confirming the pin opens the contact sheet. A null name or phone leaves what the sheet
        // already holds, as when a saved destination filled it.
        map.binding.confirmLocationBtn.performClick();
        if (name != null) ((EditText) map.binding.bottomSheet.nameEt).setText(name);
        if (phone != null) ((EditText) map.binding.bottomSheet.phoneEt).setText(phone);
        map.binding.bottomSheet.saveButton.performClick();
        GateInAndClientDestinationListActivity list = follow(map, GateInAndClientDestinationListActivity.class);
        // The list must know it was reached from the destination map; on the export path straight
        // from the gate-out map the flag is false.
        assertTrue(list.fromDestinationMap);
        return list;
    }

    /** Gate-in list and map, then the container details, submitted; the answer leads home. */
    private static void gateInAndSubmit(GateInAndClientDestinationListActivity gateIns) {
        // Row 1 is picked as the gate-in gate, the one the import test later finds as the third
        // stop.
        clickRow(gateIns, R.id.location_addresses_rv, 1);
        GateInMapActivity gateIn = follow(gateIns, GateInMapActivity.class);
        // Like the gate-out map, the gate-in map needs its date and time before its action button
        // moves on.
        gateIn.findViewById(R.id.calendar_constraintLayout).performClick();
        pickDateAndTime();
        gateIn.binding.paymentHint.actionButton.performClick();
        MarineDetailsActivity details = follow(gateIn, MarineDetailsActivity.class);

        details.findViewById(R.id.shipping_line_tv).performClick();
        ((EditText) details.findViewById(R.id.shipping_line_search_et)).setText("ms");
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.shipping_line_rv)).getAdapter().getItemCount());
        clickRow(details, R.id.shipping_line_rv, 0);
        // The order number typed here is the one booked expects on the stored job.
        details.findViewById(R.id.shipping_order_number_tv).performClick();
        ((EditText) details.findViewById(R.id.shipping_order_number_et)).setText("SO-7788");
        details.findViewById(R.id.shipping_order_number_ok_btn).performClick();
        // Row 0 of truck type, commodity and load type each; booked checks the stored truck type
        // id.
        clickRow(details, R.id.truck_type_rv, 0);
        clickRow(details, R.id.commodity_rv, 0);
        clickRow(details, R.id.load_type_rv, 0);
        assertEquals("MSC", ((TextView) details.findViewById(R.id.shipping_line_tv)).getText().toString());
        details.findViewById(R.id.marine_submit_btn).performClick();
        // The answer shows as a sheet tagged SUCCESS_MESSAGE. theGatesMustBeChosen finds its error
        // sheet under the same tag, so only the home step that follows proves success.
        AppDriver.settle(1500);
        androidx.fragment.app.Fragment sheet = details.getSupportFragmentManager().findFragmentByTag("SUCCESS_MESSAGE");
        assertNotNull("no answer to the submit", sheet);
        sheet.getView().findViewById(R.id.positiveButton).performClick();
        Intent home = AppDriver.nextScreen(details, 5000);
        assertNotNull(home);
        assertEquals(RecentNaqlasActivity.class.getName(), home.getComponent().getClassName());
    }

    /** The client's one booking as the container tab of "my bookings" lists it; its stops. */
    private static JsonArray booked(String token, String namespace) {
        // The client's groups under the container status filter must be exactly the one booking
        // just made, with the given level namespace and the request status group.
        JsonObject parameters = new JsonObject();
        parameters.addProperty("jwtToken", token);
        parameters.addProperty("status_filter", "container");
        JsonArray groups = AppDriver.call("jobgroup", "list", parameters)
                .getAsJsonObject("response_data").getAsJsonArray("JobGroup");
        assertEquals(1, groups.size());
        JsonObject group = groups.get(0).getAsJsonObject();
        assertEquals(namespace, group.get("job_level_namespace").getAsString());
        assertEquals("request", group.get("job_status_group_namespace").getAsString());
        // The job's own fields are read straight from the backend store by the group's job_id.
        JsonObject job = AppDriver.backend().store.table("job").get(group.get("job_id").getAsString());
        assertEquals("3", job.get("truck_type_id").getAsString());
        assertEquals("2", job.get("shipping_line_id").getAsString());
        assertEquals("SO-7788", job.get("shipping_order_number").getAsString());
        // The stops in order; both tests expect three: the gate-out gate, the destination, and the
        // gate-in gate.
        return group.getAsJsonArray("job_location");
    }

    @Test
    public void anImportBookingGoesFromTheGatesToMyBookings() {
        // No destination is saved beforehand; the token is kept for reading the booking back.
        String token = signIn("i7-import@mail.example", "01000000701", null);
        GateOutMapActivity gateOut = gateOut("import");
        gateOut.findViewById(R.id.calendar_constraintLayout).performClick();
        pickDateAndTime();
        gateOut.binding.paymentHint.actionButton.performClick();

        // no saved destinations: straight to the map, where the pin under the camera is the point
        DestinationMapActivity map = follow(gateOut, DestinationMapActivity.class);
        AppDriver.settle(100);
        // performGesture moves the camera as a drag would. The destination stop takes this target,
        // so its latitude reads back as "30.0444".
        map.map.performGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(30.0444, 31.2357), 16f));
        AppDriver.settle(100);
        // The destination carries its own date and time, kept in map.dateTime and compared with
        // the second stop's time.
        map.binding.bottomSheet.dateTimeText.performClick();
        pickDateAndTime();
        gateInAndSubmit(saveDestination(map, "Cairo warehouse", "01000000799"));

        JsonArray stops = booked(token, "import");
        assertEquals(3, stops.size());
        assertEquals("Alexandria Port Gate 1", stops.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("31.1867", stops.get(0).getAsJsonObject().get("latitude").getAsString());
        assertTrue("the gate's date and time", stops.get(0).getAsJsonObject().has("time"));
        assertEquals("01000000799", stops.get(1).getAsJsonObject().get("contact_number").getAsString());
        assertEquals("30.0444", stops.get(1).getAsJsonObject().get("latitude").getAsString());
        assertEquals("the destination's date and time", map.dateTime, stops.get(1).getAsJsonObject().get("time").getAsString());
        assertEquals("Dekheila Port Gate 2", stops.get(2).getAsJsonObject().get("name").getAsString());
        assertEquals("29.8100", stops.get(2).getAsJsonObject().get("longitude").getAsString());
        // A finished submit removes the import draft kept under IMPORT_KEY.
        assertNull("the draft is cleared", RuntimeEnvironment.getApplication()
                .getSharedPreferences("IMPORT_KEY", 0).getString("IMPORT_KEY", null));
    }

    @Test
    public void anExportBookingTakesASavedDestination() {
        // Saved through signIn before the splash runs, so the client has one destination from the
        // start.
        JsonObject saved = new JsonObject();
        saved.addProperty("name", "October plant");
        saved.addProperty("address", "Sixth of October, Giza");
        saved.addProperty("latitude", "29.9285");
        saved.addProperty("longitude", "30.9188");
        saved.addProperty("contact_name", "Mona");
        saved.addProperty("contact_number", "01000000798");
        String token = signIn("i7-export@mail.example", "01000000702", saved);
        GateOutMapActivity gateOut = gateOut("export");
        gateOut.findViewById(R.id.calendar_constraintLayout).performClick();
        pickDateAndTime();
        gateOut.binding.paymentHint.actionButton.performClick();

        // the saved destinations come first; the picked one fills the map and the contact
        GateInAndClientDestinationListActivity destinations = follow(gateOut, GateInAndClientDestinationListActivity.class);
        assertFalse(destinations.fromDestinationMap);
        // "manage addresses": one added meanwhile (on another device) is listed on return
        saved.addProperty("name", "Ten of Ramadan yard");
        saved.addProperty("jwtToken", token);
        AppDriver.call("clientdestination", "new", saved);
        destinations.findViewById(R.id.manage_addresses_constraintLayout).performClick();
        ClientDestinationsActivity manage = follow(destinations, ClientDestinationsActivity.class);
        AppDriver.settle(500);
        manage.onBackPressed();
        // The resume is driven by hand after backing out of the manage screen; the list must then
        // hold both destinations.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(destinations);
        assertEquals(2, ((RecyclerView) destinations.findViewById(R.id.location_addresses_rv)).getAdapter().getItemCount());
        // The picked destination's contact number fills the map's sheet, so saveDestination gets
        // nulls to keep it.
        clickRow(destinations, R.id.location_addresses_rv, 0);
        DestinationMapActivity map = follow(destinations, DestinationMapActivity.class);
        AppDriver.settle(100);
        assertEquals("01000000798", map.binding.bottomSheet.phoneEt.getText().toString());
        gateInAndSubmit(saveDestination(map, null, null));

        JsonArray stops = booked(token, "export");
        assertEquals(3, stops.size());
        assertEquals("29.9285", stops.get(1).getAsJsonObject().get("latitude").getAsString());
        assertEquals("01000000798", stops.get(1).getAsJsonObject().get("contact_number").getAsString());
        // Export keeps its draft under EMPORT_KEY, which the submit empties.
        assertNull("the draft is cleared", RuntimeEnvironment.getApplication()
                .getSharedPreferences("EMPORT_KEY", 0).getString("EMPORT_KEY", null));
    }

    @Test
    public void theGatesMustBeChosen() {
        // The token serves at the end to show that no booking reached the backend.
        String token = signIn("i7-nogate@mail.example", "01000000704", null);
        // a gate without its date and time goes nowhere
        GateOutMapActivity gateOut = gateOut("import");
        // With no date picked, the action button starts no screen, shows the sheet under the
        // SUCCESS_MESSAGE tag and saves no draft.
        gateOut.binding.paymentHint.actionButton.performClick();
        assertNull(AppDriver.nextScreen(gateOut, 1000));
        assertNotNull("the error sheet shows", gateOut.getSupportFragmentManager().findFragmentByTag("SUCCESS_MESSAGE"));
        Context context = RuntimeEnvironment.getApplication();
        assertNull("nothing is kept", context.getSharedPreferences("IMPORT_KEY", 0).getString("IMPORT_KEY", null));

        // a draft that holds a destination but no gate is refused when submitted
        ArrayList<JobLocation> stops = new ArrayList<>();
        // The draft is written straight into the store under IMPORT_KEY with one
        // Client_Destination stop and no gate stop.
        stops.add(new JobLocation(null, "Client_Destination", "Cairo warehouse", "", "30.0444", "31.2357", null, null, null, null, null));
        new PreferenceStore(context, "IMPORT_KEY").save(new Business(null, null, stops, null, null, null, null, null));
        MarineDetailsActivity details = AppDriver.launch(MarineDetailsActivity.class, new Intent()).get();
        // Truck and load type are picked, yet the submit is refused with a toast that states the
        // gate rule.
        clickRow(details, R.id.truck_type_rv, 0);
        clickRow(details, R.id.load_type_rv, 0);
        details.findViewById(R.id.marine_submit_btn).performClick();
        AppDriver.settle(1500);
        assertEquals("A container booking runs from a gate-out gate to a gate-in gate",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        JsonObject parameters = new JsonObject();
        parameters.addProperty("jwtToken", token);
        // The client's group list is empty, so the refused draft booked nothing.
        assertEquals(0, AppDriver.call("jobgroup", "list", parameters)
                .getAsJsonObject("response_data").getAsJsonArray("JobGroup").size());
    }
}
