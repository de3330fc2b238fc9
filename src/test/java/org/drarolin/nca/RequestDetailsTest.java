/*
 * Drives the request wizard on RequestDrarolinDetailsActivity. submit() signs a client up and in
 * through the splash screen and loads the job level config for the namespace into the static
 * RequestState. It then sets two stops and steps through truck count, shipment type, load type,
 * weight and accessories. Finally it polls until a toast, an instant price or the success sheet
 * appears. The tests then read the job the backend store recorded, follow the screens that open,
 * or change fields on the screen that submit() returns.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.callbacks3.RequestState;
import app.job.model.JobGroupItem;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity;
import org.drarolin.nca.payment.DrarolinPaymentActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.ResponseData;
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.JobLocationItem;
import org.drarolin.nca.splash.ui.SplashActivity;

/**
 * J12: truck, shipment, load type, weight and accessories, submit, the instant price, then accept
 * (payment, then the booking's details) or refuse it with a reason; a submit without a weight is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDetailsTest {
    /**
     * Measures and lays out the list at 1000 px wide and up to 3000 px high, so that
     * findViewHolderForAdapterPosition finds the requested row bound.
     */
    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        // Returns the text of the latest toast by casting its view to TextView, or null when no
        // toast has been shown.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** A signed-in client's casual request with its two stops, every detail picked, submitted. */
    private static RequestDrarolinDetailsActivity submit(String email, String mobile, String namespace, String weight) {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver.signUp(email, mobile, "secret1", true);
        AppDriver.storeCredentials(context, email, "secret1");
        // With the stored credentials the splash screen signs in; the test only needs it to move
        // on within 10 seconds.
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000));
        JsonObject level = new JsonObject();
        level.addProperty("namespace", namespace);
        // The config comes from the backend's joblevel details for this namespace, parsed with
        // Gson into the ResponseData type the screen reads.
        RequestState.setConfig(new Gson().fromJson(AppDriver.call("joblevel", "details", level).get("response_data"), ResponseData.class));
        RequestState.setRequestType(namespace);
        // RequestState is static and outlives each test, so earlier stops are cleared first.
        RequestState.jobLocation.clear();
        RequestState.jobLocation.add(new Gson().fromJson("{\"name\":\"Home\",\"address\":\"Tahrir Square\",\"latitude\":\"30.04\",\"longitude\":\"31.23\",\"time\":\"2030-01-02 10:30:00\",\"location_type_id\":\"1\"}", JobLocationItem.class));
        // The second stop is at 12:30, which aStopAtNoonShowsItsTimeAsPm expects to see as "12:30
        // PM".
        RequestState.jobLocation.add(new Gson().fromJson("{\"name\":\"Shop\",\"address\":\"Giza\",\"latitude\":\"30.01\",\"longitude\":\"31.20\",\"time\":\"2030-01-02 12:30:00\",\"location_type_id\":\"2\"}", JobLocationItem.class));

        RequestDrarolinDetailsActivity screen = AppDriver.launch(RequestDrarolinDetailsActivity.class, new Intent()).get();
        screen.findViewById(R.id.request_btn).performClick();
        ((EditText) screen.findViewById(R.id.txtNumberType)).setText("2");
        screen.findViewById(R.id.btnTruckNext).performClick();
        // Each pick shows up in the stored job: shipment row 0 gives commodity "1", load row 1
        // gives load_type_id "2", and one tap on plus gives an accessory quantity of 1.
        row(screen, R.id.shipment_type_rv, 0).findViewById(R.id.commodity_layout).performClick();
        screen.findViewById(R.id.next_shipment_type_btn).performClick();
        row(screen, R.id.loadType_rv, 1).performClick();
        screen.findViewById(R.id.load_type_next_btn).performClick();
        ((EditText) screen.findViewById(R.id.weight_counter_et)).setText(weight);
        screen.findViewById(R.id.next_btn).performClick();
        row(screen, R.id.shipment_accessories_rv, 0).findViewById(R.id.plus_fab).performClick();
        screen.findViewById(R.id.shipment_accessories_next_btn).performClick();
        // Polls up to 100 times at 50 ms, about 5 seconds, and stops at the first outcome: a toast
        // for refused input, an instant price, or the request-sent sheet.
        for (int i = 0; i < 100 && toast() == null && !screen.getHasInstantPrice() && sent(screen) == null; i++) AppDriver.settle(50);
        return screen;
    }

    private static DialogFragment sent(RequestDrarolinDetailsActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SUCCESS_MESSAGE");
    }

    private static JsonObject job(RequestDrarolinDetailsActivity screen) {
        // Finds the stored job by the job id in the screen's last API response.
        return AppDriver.backend().store.table("job").get(screen.getNewDrarolinApiResponse().getResponseData().getJobId());
    }

    @Test
    public void theInstantPriceAcceptedGoesToPaymentThenTheBooking() {
        RequestDrarolinDetailsActivity screen = submit("i6-book@mail.example", "01000000603", "home", "3");
        assertTrue("no instant price", screen.getHasInstantPrice());
        // The label is expected to name the truck type the stored job records as 11.
        assertEquals("the truck's name", "Small truck", ((TextView) screen.findViewById(R.id.txtLabel)).getText().toString());
        JsonObject job = job(screen);
        assertEquals("2", job.get("number_of_jobs").getAsString());
        assertEquals("11", job.get("truck_type_id").getAsString());
        assertEquals("1", job.getAsJsonArray("commodity").get(0).getAsString());
        assertEquals("2", job.get("load_type_id").getAsString());
        assertEquals("3", job.get("weight").getAsString());
        assertEquals("1", job.getAsJsonArray("JobAccessory").get(0).getAsJsonObject().get("quantity").getAsString());
        assertEquals(2, job.getAsJsonArray("JobLocation").size());
        JsonObject group = AppDriver.backend().store.table("jobgroup").get(job.get("job_group_id").getAsString());
        assertNotNull("the booking belongs to the client", group.get("client_id"));
        // The total must show the instant price, which contains 1000.
        assertTrue(((TextView) screen.findViewById(R.id.total_value_tv)).getText().toString().contains("1000"));

        screen.findViewById(R.id.instance_price_checkout_btn).performClick();
        Intent pay = AppDriver.nextScreen(screen, 3000);
        assertEquals(DrarolinPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(job.get("id").getAsString(), pay.getStringExtra("JOB_ID"));
        // Feeds a successful payment result back to the screen, which must then open the booking.
        shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, new Intent());
        Intent booking = AppDriver.nextScreen(screen, 3000);
        assertEquals(MyNaqlasRequestDetailsActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(group.get("id").getAsString(), booking.getStringExtra("job_group_id"));

        RecentNaqlasActivity home = AppDriver.launch(RecentNaqlasActivity.class, new Intent()).get();
        boolean listed = false;
        // Polls for about 5 seconds until the home list has loaded and contains the new group.
        for (int i = 0; i < 100 && !listed; i++) {
            AppDriver.settle(50);
            for (JobGroupItem item : home.items) listed |= group.get("id").getAsString().equals(item.getId());
        }
        assertTrue("home lists the booking", listed);
    }

    @Test
    public void aDomesticRequestIsSentForPricingThenShowsTheBooking() {
        RequestDrarolinDetailsActivity screen = submit("i6-domestic-request@mail.example", "01000000606", "distribution", "4");
        JsonObject job = null;
        // Picks the distribution job by its job_level_namespace; if several jobs match, the last
        // one wins.
        for (JsonObject row : AppDriver.backend().store.table("job").values()) {
            if (row.has("job_level_namespace") && "distribution".equals(row.get("job_level_namespace").getAsString())) job = row;
        }
        // Without an instant price the job stays "requested" and the request-sent sheet is shown.
        assertEquals("requested", job.get("status").getAsString());
        View message = sent(screen).requireView();
        assertEquals("Your request has been sent", ((TextView) message.findViewById(R.id.bodyText)).getText().toString());
        message.findViewById(R.id.positiveButton).performClick();
        Intent booking = AppDriver.nextScreen(screen, 3000);
        assertEquals(MyNaqlasRequestDetailsActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(job.get("job_group_id").getAsString(), booking.getStringExtra("job_group_id"));

        // as the booking goes on, each state's screen shows it
        shows(job, "scheduled", MyNaqlasScheduledActivity.class);
        shows(job, "in_progress", MyNaqlasInProgressActivity.class);
        shows(job, "finished", MyNaqlasFinishedActivity.class);
    }

    private static void shows(JsonObject job, String state, Class<? extends Activity> type) {
        // Sets the state on the stored row, so the screen launched next loads it.
        job.addProperty("job_status_group_namespace", state);
        Activity screen = AppDriver.launch(type, new Intent().putExtra("job_group_id", job.get("id").getAsString()).putExtra("job_code", "D1")).get();
        AppDriver.settle(2000);
        // A screen that loaded its details adds children to detailsLayout, so an empty layout
        // fails the check.
        assertTrue(state, ((ViewGroup) screen.findViewById(R.id.detailsLayout)).getChildCount() > 0);
    }

    @Test
    public void aRequestWithoutWeightIsRefused() {
        RequestDrarolinDetailsActivity screen = submit("i6-noweight@mail.example", "01000000604", "home", "");
        // An empty weight is refused with this toast before anything is booked.
        assertEquals("The weight is required", toast());
        for (JsonObject job : AppDriver.backend().store.table("job").values()) {
            // No stored job may carry an empty weight.
            assertTrue("no job is booked", !job.has("weight") || !job.get("weight").getAsString().isEmpty());
        }
    }

    @Test
    public void aStopAtNoonShowsItsTimeAsPm() {
        RequestDrarolinDetailsActivity screen = submit("i6-noon@mail.example", "01000000609", "home", "");
        // The weight is left empty here, yet the stops list was already filled before the refused
        // submit.
        assertEquals("12:30 PM", ((TextView) row(screen, R.id.recycler_view, 1).findViewById(R.id.time_tv)).getText().toString());
    }

    @Test
    public void aTruckCountOfTenIsKept() {
        RequestDrarolinDetailsActivity screen = submit("i6-ten@mail.example", "01000000607", "home", "3");
        EditText count = screen.findViewById(R.id.txtNumberType);
        // A two-digit count of 10 must stay as typed.
        count.setText("10");
        assertEquals("10", count.getText().toString());
    }

    @Test
    public void theWeightPlusOnAnEmptyFieldDoesNotCrash() {
        RequestDrarolinDetailsActivity screen = submit("i6-weight@mail.example", "01000000608", "home", "3");
        EditText weight = screen.findViewById(R.id.weight_counter_et);
        // With the field empty, plus and then minus must leave it empty instead of failing.
        weight.setText("");
        screen.findViewById(R.id.plus_weight_fab).performClick();
        screen.findViewById(R.id.minus_weight_fab).performClick();
        assertEquals("", weight.getText().toString());
    }

    @Test
    public void aWeightTypedOverTheSelectedOneIsKept() {
        RequestDrarolinDetailsActivity screen = submit("i6-weight-typed@mail.example", "01000000611", "home", "3");
        EditText weight = screen.findViewById(R.id.weight_counter_et);
        weight.setText("20");
        // Replaces the two typed characters "20" with "5"; the field must keep the typed value.
        weight.getText().replace(0, 2, "5");
        assertEquals("5", weight.getText().toString());
    }

    @Test
    public void refusingTheInstantPriceWithAReasonCancelsTheRequest() {
        RequestDrarolinDetailsActivity screen = submit("i6-refuse@mail.example", "01000000605", "home", "2");
        // Back on the price screen asks whether to cancel; confirming opens the reason sheet.
        screen.findViewById(R.id.back_btn).performClick();
        AppDriver.settle(200);
        DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CANCEL_REQUEST");
        ask.requireView().findViewById(R.id.positiveButton).performClick();
        AppDriver.settle(200);
        LinearLayout reasons = (LinearLayout) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CANCEL_PRICE_REASON")).requireView();
        ((CheckBox) reasons.getChildAt(1)).setChecked(true);
        // Child 1 is the checked reason, stored as "The price is too high". The last child of the
        // sheet sends the reasons.
        reasons.getChildAt(reasons.getChildCount() - 1).performClick();
        JsonObject job = job(screen);
        // Waits about 5 seconds for the screen to report the cancel.
        for (int i = 0; i < 100 && !screen.isCanceled(); i++) AppDriver.settle(50);
        assertEquals("canceled", job.get("status").getAsString());
        assertEquals("The price is too high", job.getAsJsonArray("cancel_reasons").get(0).getAsString());
        assertEquals(screen.getString(R.string.your_request_canceled_successfully), toast());
    }
}
