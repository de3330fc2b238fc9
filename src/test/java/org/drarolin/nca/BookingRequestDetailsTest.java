/*
 * Drives the details screen of a priced request, MyNaqlasRequestDetailsActivity, which it reaches
 * from the bookings list, from direct extras, or from a push alert. pricedBooking() signs a client
 * up, lets the splash sign in with the stored credentials, and writes a job group priced 1500,
 * with one job and two stops, into the backend's store. The returned objects are the very rows
 * placed in the store, so later assertions on them see the changes that the app's calls make. One
 * test checks the map, the invoice, the hand-off to payment and a decline with a reason. Another
 * pays by card and follows the reload, and the last drops a kiosk reference and cancels the
 * request.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.payment.DrarolinPaymentActivity;
import org.drarolin.nca.splash.ui.SplashActivity;
import com.google.gson.Gson;
import app.job.payload.Payload;
import backend.PaymobGateway;
import callbacks.IndexedCallback;
import com.paymob.acceptsdk.PayActivity;
import org.robolectric.shadows.ShadowActivity;

/** J17: a priced request: route, invoice, paying, declining with a reason; a kiosk reference dropped; cancelling. */
@RunWith(RobolectricTestRunner.class)
public class BookingRequestDetailsTest {
    /** A push about the job while the app is open: tapping its alert opens the job's screen. */
    private static Intent fromPush(String payload) {
        // Opens the recent bookings screen so that the push alert has an open screen to appear on.
        Activity home = AppDriver.launch(RecentNaqlasActivity.class, new Intent()).get();
        // Single quotes in the payload become double quotes before Gson builds the Payload. The
        // callback is then run directly on this thread.
        new IndexedCallback(new Gson().fromJson(payload.replace('\'', '"'), Payload.class), "Drarolin", "Your job changed", 1).run();
        AppDriver.settle(500);
        // the alert's text sits in its content layout, inside the alert
        ((View) home.findViewById(R.id.snackbar_text).getParent().getParent()).performClick();
        // Returns null if no screen starts within 3 s.
        return AppDriver.nextScreen(home, 3000);
    }

    /** A priced booking of the signed-in client (its group first, then its job). */
    private static JsonObject[] pricedBooking(String email, String mobile, String extra) {
        AppDriver.signUp(email, mobile, "secret1", true);
        // With stored credentials the splash signs in by itself, and the non-null next screen
        // below shows that it did.
        AppDriver.storeCredentials(RuntimeEnvironment.getApplication(), email, "secret1");
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000));
        String client = null;
        // Finds the new client's id by email so the group can be tied to that client; if more than
        // one row matches, the last one wins.
        for (JsonObject row : AppDriver.backend().store.table("client").values()) {
            if (email.equals(row.get("email").getAsString())) client = row.get("id").getAsString();
        }
        // The single quotes are replaced before parsing. extra is spliced in just before the
        // closing brace, so it must begin with a comma, as the kiosk test's does.
        JsonObject group = JsonParser.parseString(("{'job_group_code':'I8R','job_status_group_namespace':'request','job_type_namespace':'casual',"
                + "'job_status_namespace':'JobStatus_pendingPayment','total_client_price':1500,'expire_time_in_milliseconds':'600000',"
                + "'job_location_log':[],'is_towing':'0','payment_status':'unpaid'" + extra + "}").replace('\'', '"')).getAsJsonObject();
        // Two stops, pickup then dropoff, which the map should show as two pins joined by one
        // route.
        JsonObject job = JsonParser.parseString(("{'job_code':'I8R1','job_type_namespace':'casual','job_location':["
                + "{'latitude':'30.05','longitude':'31.23','location_type':'pickup','address':'Nasr City'},"
                + "{'latitude':'30.10','longitude':'31.30','location_type':'dropoff','address':'Heliopolis'}]}").replace('\'', '"')).getAsJsonObject();
        String groupId = String.valueOf(AppDriver.backend().store.nextId());
        String jobId = String.valueOf(AppDriver.backend().store.nextId());
        group.addProperty("id", groupId);
        group.addProperty("client_id", client);
        job.addProperty("id", jobId);
        job.addProperty("job_group_id", groupId);
        // The same objects are stored here and returned, so the tests read back what the app's
        // calls change on these rows.
        AppDriver.backend().store.table("jobgroup").put(groupId, group);
        AppDriver.backend().store.table("job").put(jobId, job);
        return new JsonObject[]{group, job};
    }

    @Test
    public void fromMyBookingsAPricedRequestShowsRouteAndInvoiceGoesToPayAndIsDeclinedWithAReason() {
        JsonObject[] booking = pricedBooking("i8-request@mail.example", "01000000811", "");
        Activity list = AppDriver.launch(MyNaqlasListActivity.class, new Intent()).get();
        // Lets the list load before its first row is clicked.
        AppDriver.settle(1500);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = AppDriver.nextScreen(list, 5000);
        assertEquals(MyNaqlasRequestDetailsActivity.class.getName(), next.getComponent().getClassName());
        MyNaqlasRequestDetailsActivity screen = AppDriver.launch(MyNaqlasRequestDetailsActivity.class, next).get();
        AppDriver.settle(2000);
        // The assertion calls a sheet tagged SUCCESS_MESSAGE an error sheet, so its absence means
        // the details loaded without one.
        assertNull("no error sheet", screen.getSupportFragmentManager().findFragmentByTag("SUCCESS_MESSAGE"));
        // getMapAsync delivers the map in a callback, so a one-slot array carries it out for the
        // checks after settling.
        GoogleMap[] map = new GoogleMap[1];
        screen.itemMap.getMapAsync(m -> map[0] = m);
        AppDriver.settle(300);
        assertEquals("pick-up and drop-off pins", 2, map[0].getMarkers().size());
        assertEquals("the route", 1, map[0].getPolylines().size());
        // The invoice holds its one line plus the closing line, giving 2.
        assertEquals("the invoice: its one line and the line closing it", 2,
                ((RecyclerView) screen.findViewById(R.id.invoice_recycler_view)).getAdapter().getItemCount());

        screen.findViewById(R.id.acceptBtn).performClick();
        next = AppDriver.nextScreen(screen, 3000);
        assertEquals(DrarolinPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The price of 1500 reaches the payment screen as the string "1500.0".
        assertEquals("1500.0", next.getStringExtra("PAYMENT_AMOUNT_EXTRA"));

        // The details screen is still the one in use after accept, so the decline is exercised on
        // it as well.
        screen.findViewById(R.id.refuseBtn).performClick();
        ChipGroup reasons = screen.findViewById(R.id.reasonsLayout);
        ((Chip) reasons.getChildAt(reasons.getChildCount() - 1)).setChecked(true);
        screen.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(1500);
        // The decline sets the group's payment_status to "cancelled" and records the reason on the
        // job row.
        assertEquals("cancelled", booking[0].get("payment_status").getAsString());
        assertEquals("Other", booking[1].getAsJsonArray("payment_cancel_reasons").get(0).getAsString());
        assertNull("no error sheet after the decline", screen.getSupportFragmentManager().findFragmentByTag("SUCCESS_MESSAGE"));
    }

    @BeforeClass
    public static void startGateway() throws java.io.IOException {
        // Starts the card gateway once per JVM, skipping it when another class has already set its
        // address property.
        if (System.getProperty(PaymobGateway.URL_PROPERTY) == null) PaymobGateway.start();
    }

    @Test
    public void anAcceptedPricePaidByCardReloadsTheRequestShownPaid() {
        JsonObject[] booking = pricedBooking("i9-details-paid@mail.example", "01000000919", "");
        // Opens the details straight from the group and job ids, bypassing the list.
        Intent open = new Intent().putExtra("job_group_id", booking[0].get("id").getAsString()).putExtra("JOB_ID", booking[1].get("id").getAsString());
        MyNaqlasRequestDetailsActivity screen = AppDriver.launch(MyNaqlasRequestDetailsActivity.class, open).get();
        AppDriver.settle(2000);
        screen.findViewById(R.id.acceptBtn).performClick();
        Intent payIntent = AppDriver.nextScreen(screen, 3000);
        DrarolinPaymentActivity pay = AppDriver.launch(DrarolinPaymentActivity.class, payIntent).get();
        pay.findViewById(R.id.card_payment_layout).performClick();
        pay.findViewById(R.id.pay_button).performClick();
        Intent card = AppDriver.nextScreen(pay, 10000);
        // The flag is set only while the card screen is built, which is when its result is
        // produced, and the finally resets the shared flag.
        PayActivity.setPaid(true);
        ShadowActivity gateway;
        try {
            gateway = Shadows.shadowOf(Robolectric.buildActivity(PayActivity.class, card).setup().get());
        } finally {
            PayActivity.setPaid(false);
        }
        // Delivers the card screen's result to the payment screen, which must finish with
        // RESULT_OK.
        Shadows.shadowOf(pay).receiveResult(card, gateway.getResultCode(), gateway.getResultIntent());
        AppDriver.settle(1500);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pay).getResultCode());

        // Passes the payment screen's result back to the details screen, which answers by starting
        // itself again.
        Shadows.shadowOf(screen).receiveResult(payIntent, Shadows.shadowOf(pay).getResultCode(), Shadows.shadowOf(pay).getResultIntent());
        Intent reload = AppDriver.nextScreen(screen, 3000);
        assertEquals(MyNaqlasRequestDetailsActivity.class.getName(), reload.getComponent().getClassName());
        screen = AppDriver.launch(MyNaqlasRequestDetailsActivity.class, reload).get();
        AppDriver.settle(2000);
        TextView method = screen.findViewById(R.id.payment_method_title_tv);
        assertEquals("the invoice shows how it was paid", View.VISIBLE, method.getVisibility());
        // payment_method_text was not in the group as created, so the payment must have filled it
        // in, and the reloaded invoice shows that text.
        assertEquals(booking[0].get("payment_method_text").getAsString(), method.getText().toString());
    }

    @Test
    public void fromANotificationAKioskReferenceIsDroppedAndTheRequestCanceled() {
        // The extra puts a kiosk reference on the group, and the screen must show it.
        JsonObject[] booking = pricedBooking("i8-kiosk@mail.example", "01000000812", ",'kiosk_payment_reference':'I8K-77'");
        String groupId = booking[0].get("id").getAsString();
        // The push payload carries this booking's group and job ids.
        Intent intent = fromPush("{'client_app_action':'job_group','chosenType':'request','job_code':'I8R','job_group_id':'" + groupId
                + "','job_id':'" + booking[1].get("id").getAsString() + "'}");
        MyNaqlasRequestDetailsActivity screen = AppDriver.launch(MyNaqlasRequestDetailsActivity.class, intent).get();
        AppDriver.settle(2000);
        assertEquals("I8K-77", ((TextView) screen.findViewById(R.id.codeValueText)).getText().toString());

        // Changing the payment method removes the saved reference from the group and reloads the
        // screen for the same group.
        screen.findViewById(R.id.change_payment_method_layout).performClick();
        Intent reload = AppDriver.nextScreen(screen, 3000);
        assertEquals(groupId, reload.getStringExtra("job_group_id"));
        assertFalse("the reference is dropped", booking[0].has("kiosk_payment_reference"));

        screen = AppDriver.launch(MyNaqlasRequestDetailsActivity.class, reload).get();
        AppDriver.settle(2000);
        screen.findViewById(R.id.cancel_btn).performClick();
        AppDriver.settle(300);
        // Confirms through whichever open fragment has a positiveButton, finding the confirmation
        // sheet by its button rather than by a tag.
        for (Fragment sheet : screen.getSupportFragmentManager().getFragments()) {
            View yes = sheet.getView() == null ? null : sheet.getView().findViewById(R.id.positiveButton);
            if (yes != null) yes.performClick();
        }
        AppDriver.settle(1500);
        // Cancelling sets job_status_group_namespace to "canceled", spelt with one l, unlike the
        // "cancelled" payment_status set by a decline.
        assertEquals("canceled", booking[0].get("job_status_group_namespace").getAsString());
        assertTrue(screen.isFinishing());
    }
}
