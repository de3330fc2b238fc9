/*
 * Pays a booking priced 500 through DrarolinPaymentActivity, either by card or by a kiosk
 * reference. By card, the payment screen starts PayActivity and gets its result back; by kiosk, a
 * reference is shown in a dialog. booking() signs a client in and writes a job group and a job
 * into the backend's store. pay() opens the payment screen, picks a method and presses pay, and
 * runPayScreen() runs the card screen and delivers its result. Each test then checks the toast or
 * dialog, whether the screen finished with RESULT_OK, and the payment fields of the group row.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.paymob.acceptsdk.PayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.model2.DetailsItem;
import backend.PaymobGateway;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.payment.DrarolinPaymentActivity;

/** J22: pay for a booking by card through the card gateway's pay screen, or by a kiosk reference. */
@RunWith(RobolectricTestRunner.class)
public class BookingPaymentTest {
    @BeforeClass
    public static void startGateway() throws java.io.IOException {
        // one card gateway stand-in for the test JVM; the card client reads its address once
        if (System.getProperty(PaymobGateway.URL_PROPERTY) == null) PaymobGateway.start();
    }

    /** Signs in (the payment screen reads the signed-in client) with a booking priced 500; answers the job's row. */
    private static JsonObject booking(String email, String mobile) {
        AppDriver.signUp(email, mobile, "secret1", true);
        SignInActivity screen = AppDriver.launch(SignInActivity.class, new Intent().putExtra("email", email)).get();
        ((EditText) screen.findViewById(R.id.passwordEt)).setText("secret1");
        screen.findViewById(R.id.signInBtn).performClick();
        // A null next screen means sign-in did not move on within 10 s.
        assertNotNull("sign in went nowhere", AppDriver.nextScreen(screen, 10000));
        JsonObject group = new JsonObject();
        group.addProperty("total_client_price", 500);
        group.addProperty("payment_status", "unpaid");
        JsonObject job = new JsonObject();
        // Both ids come from the store's counter, the group's first, so the two rows get distinct
        // ids.
        String groupId = String.valueOf(AppDriver.backend().store.nextId());
        String jobId = String.valueOf(AppDriver.backend().store.nextId());
        group.addProperty("id", groupId);
        job.addProperty("id", jobId);
        // The job points at its group, and group() follows this link to read the payment fields.
        job.addProperty("job_group_id", groupId);
        AppDriver.backend().store.table("jobgroup").put(groupId, group);
        AppDriver.backend().store.table("job").put(jobId, job);
        return job;
    }

    /** The payment screen as the booking's details start it, with the method chosen and "pay" pressed. */
    private static DrarolinPaymentActivity pay(Intent intent, int method) {
        DrarolinPaymentActivity screen = AppDriver.launch(DrarolinPaymentActivity.class, intent).get();
        // The "500.0" amount extra is shown followed by a space and the currency string.
        assertEquals("500.0 " + screen.getString(R.string.currency), ((TextView) screen.findViewById(R.id.paymentAmountText)).getText().toString());
        screen.findViewById(method).performClick();
        screen.findViewById(R.id.pay_button).performClick();
        return screen;
    }

    /** The payment screen's extras, as the booking's details give them. */
    private static Intent payIntent(JsonObject job) {
        ArrayList<DetailsItem> invoice = new ArrayList<>();
        invoice.add(new DetailsItem("500.0", "total", true, null));
        // The amount is passed as the string "500.0", which is the text the amount label must
        // show.
        return new Intent().putExtra("PAYMENT_AMOUNT_EXTRA", "500.0")
                .putExtra("JOB_ID", job.get("id").getAsString())
                .putParcelableArrayListExtra("PAYMENT_INVOICE_EXTRA", invoice);
    }

    /** Runs the card gateway's pay screen the payment screen started and hands its answer back. */
    private static void runPayScreen(DrarolinPaymentActivity screen) {
        Intent started = AppDriver.nextScreen(screen, 10000);
        assertNotNull("the card screen was not started", started);
        // The started screen must be PayActivity, and it must be given a non-null payment_key.
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra("payment_key"));
        // PayActivity is built and set up here because Robolectric does not start the activity
        // that a screen asks for. Its result code and intent are then read from its shadow.
        ShadowActivity pay = Shadows.shadowOf(Robolectric.buildActivity(PayActivity.class, started).setup().get());
        // Hands that result back to the payment screen as the answer to its request.
        Shadows.shadowOf(screen).receiveResult(started, pay.getResultCode(), pay.getResultIntent());
        // Leaves time for the payment screen's follow-up calls before the assertions.
        AppDriver.settle(1500);
    }

    private static String group(JsonObject job, String field) {
        JsonObject row = AppDriver.backend().store.table("jobgroup").get(job.get("job_group_id").getAsString());
        // Returns null when the field is absent, as the kiosk reference is before one is saved.
        return row.has(field) ? row.get(field).getAsString() : null;
    }

    @Test
    public void anUnpaidCardPaymentIsShownAsNotPaid() {
        JsonObject job = booking("i9-unpaid@mail.example", "01000000902");
        DrarolinPaymentActivity screen = pay(payIntent(job), R.id.card_payment_layout);
        // PayActivity.setPaid is not called here, so the card screen answers unpaid. The screen
        // stays open with the not-completed toast, and the group remains unpaid.
        runPayScreen(screen);
        assertEquals(screen.getString(R.string.payment_not_completed), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals("unpaid", group(job, "payment_status"));
    }

    @Test
    public void aCardPaymentTheGatewayPaysReturnsOkAndTheBookingIsPaid() {
        JsonObject job = booking("i9-paid@mail.example", "01000000903");
        DrarolinPaymentActivity screen = pay(payIntent(job), R.id.card_payment_layout);
        // The flag is static and shared by every test, so the finally resets it even if the card
        // run fails.
        PayActivity.setPaid(true);
        try {
            runPayScreen(screen);
        } finally {
            PayActivity.setPaid(false);
        }
        assertTrue(screen.isFinishing());
        // A paid card result finishes the screen with RESULT_OK and marks the group paid.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals("paid", group(job, "payment_status"));
        assertEquals("Payment completed", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void aKioskReferenceIsSavedAndTheScreenReturnsOk() {
        JsonObject job = booking("i9-kiosk@mail.example", "01000000904");
        DrarolinPaymentActivity screen = pay(payIntent(job), R.id.cash_payment_layout);
        // Gives the kiosk path time to get its reference and show the dialog tagged
        // SUCCESS_MESSAGE.
        AppDriver.settle(2000);
        DialogFragment reference = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SUCCESS_MESSAGE");
        assertNotNull("no kiosk reference shown", reference);
        String shown = ((TextView) reference.getDialog().findViewById(R.id.bodyText)).getText().toString();
        // Confirming the dialog is what finishes the screen with RESULT_OK.
        reference.getDialog().findViewById(R.id.positiveButton).performClick();
        AppDriver.settle(1500);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        String saved = group(job, "kiosk_payment_reference");
        assertNotNull("the reference is saved", saved);
        // The dialog body ends with the reference that was saved on the group, so the user is
        // shown the stored code.
        assertTrue(shown.endsWith(saved));
        // Saving a kiosk reference alone leaves the booking unpaid.
        assertEquals("unpaid", group(job, "payment_status"));
    }
}
