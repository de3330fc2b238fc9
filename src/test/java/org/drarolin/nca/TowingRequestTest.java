/*
 * Walks towing requests from sign-in through the bank gateway. signIn creates an account, grants
 * location, marks the client's phone verified in the backend rows and signs in, answering the home
 * intent. priceAndSubmit moves the map camera to a fixed point, types the street and confirms the
 * location. It then compares the shown price with the backend's towingPrice answer for the same
 * point, requests the tow, and checks for an unpaid job row and a PaymentActivity intent. The
 * tests then pay by card or QR, or leave unpaid, toggling api.ApiClient.setPaid to decide what the
 * gateway reports; opensDetails checks that the paid job's success sheet leads to its details
 * screen.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.alrotia.ui.activity.payment.PaymentActivity;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity;

/** J09: a towing request priced at the picked point, submitted, paid by card or QR through the bank gateway, then its details. */
@RunWith(RobolectricTestRunner.class)
public class TowingRequestTest {
    /** Answers the home screen sign-in goes to. */
    private static Intent signIn(String email, String mobile) {
        AppDriver.signUp(email, mobile, "secret1", true);
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // towing asks for a confirmed mobile number
        for (JsonObject client : AppDriver.backend().store.table("client").values()) {
            // Only the row with this email is changed. The edit is made on the stored object
            // itself, so the backend sees it without a separate save.
            if (email.equals(client.get("email").getAsString())) client.getAsJsonObject("client_verification").addProperty("phone", true);
        }
        SignInActivity screen = AppDriver.launch(SignInActivity.class, new Intent().putExtra("email", email)).get();
        ((EditText) screen.findViewById(R.id.passwordEt)).setText("secret1");
        screen.findViewById(R.id.signInBtn).performClick();
        // nextScreen waits, with a limit of 10000, for the activity that sign-in starts; null
        // means none started and fails the test here.
        Intent home = AppDriver.nextScreen(screen, 10000);
        assertNotNull("sign in went nowhere", home);
        return home;
    }

    private static JsonObject job(String address) {
        for (JsonObject row : AppDriver.backend().store.table("job").values()) {
            // Jobs are matched by address, so each test uses its own address. Rows without an
            // address are skipped, and null means no match.
            if (row.has("address") && address.equals(row.get("address").getAsString())) return row;
        }
        return null;
    }

    private static void payByCard(PaymentActivity gateway) {
        ((EditText) gateway.findViewById(R.id.card_number_editText)).setText("4111 1111 1111 1111");
        ((EditText) gateway.findViewById(R.id.expiry_date_editText)).setText("12/30");
        ((EditText) gateway.findViewById(R.id.cvv_editText)).setText("123");
        // Fills the card number, expiry and CVV before paying. Settling lets the gateway's answer
        // arrive before the caller checks the toast.
        gateway.findViewById(R.id.pay_button).performClick();
        AppDriver.settle(500);
    }

    /** Picks the point on the map, checks the price shown, submits: answers the bank gateway screen the app starts. */
    private static Intent priceAndSubmit(NewDrarolinTowingActivity screen, String address) {
        AppDriver.settle(300);
        // Moving the camera picks the point. The price request below uses the same coordinates,
        // 30.1 and 31.3, so both prices must agree.
        screen.getMMap().performGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(30.1, 31.3), 16f));
        AppDriver.settle(300);
        ((EditText) screen.findViewById(R.id.streetNameAddressEt2)).setText(address);
        screen.findViewById(R.id.towingConfirmLocationBtn).performClick();
        AppDriver.settle(2000);

        JsonObject point = new JsonObject();
        point.addProperty("latitude", "30.1");
        point.addProperty("longitude", "31.3");
        // The expected price is asked of the backend directly, with the point given as strings.
        // The shown text must be that price, a space, then the currency string.
        String price = AppDriver.call("job", "towingPrice", point).getAsJsonObject("response_data").get("price").getAsString();
        assertEquals(price + " " + screen.getString(R.string.currency), ((TextView) screen.findViewById(R.id.towingCostValue)).getText().toString());

        // Requesting opens the bank gateway, not the details screen. By then the job must already
        // be stored as unpaid.
        screen.findViewById(R.id.towingRequestBtn).performClick();
        Intent next = AppDriver.nextScreen(screen, 10000);
        assertNotNull("the request went nowhere", next);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        JsonObject job = job(address);
        assertNotNull("the towing job is stored", job);
        assertEquals("unpaid", job.get("payment_status").getAsString());
        return next;
    }

    /** The success sheet the paid job shows leads to the job's towing details. */
    private static void opensDetails(NewDrarolinTowingActivity screen, String address) {
        // Payment must have marked the job paid before the success sheet, tagged SUCCESS_MESSAGE,
        // is checked.
        assertEquals("paid", job(address).get("payment_status").getAsString());
        DialogFragment success = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SUCCESS_MESSAGE");
        assertNotNull("no success message", success);
        success.getDialog().findViewById(R.id.positiveButton).performClick();
        Intent details = AppDriver.nextScreen(screen, 5000);
        assertNotNull(details);
        assertEquals(MyNaqlasTowingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent must carry the job's id under JOB_ID, the same extra the details
        // screen is opened with in TowingDetailsTest.
        assertEquals(job(address).get("id").getAsString(), details.getStringExtra("JOB_ID"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fromHomeATowingRequestIsPricedSubmittedPaidByCardAndOpensItsDetails() {
        Intent home = signIn("i9-tow@mail.example", "01000000901");
        Activity homeScreen = AppDriver.launch(RecentNaqlasActivity.class, home).get();
        AppDriver.settle(1000);
        ((ViewGroup) homeScreen.findViewById(R.id.sliderPager)).getChildAt(0).performClick();
        Intent towing = AppDriver.nextScreen(homeScreen, 3000);
        assertEquals(NewDrarolinTowingActivity.class.getName(), towing.getComponent().getClassName());
        NewDrarolinTowingActivity screen = AppDriver.launch(NewDrarolinTowingActivity.class, towing).get();
        Intent next = priceAndSubmit(screen, "Ring road, exit 9");

        // the bank gateway declines while it answers unpaid; the test then makes it pay
        ActivityController<PaymentActivity> gateway = AppDriver.launch(PaymentActivity.class, next);
        payByCard(gateway.get());
        assertEquals("Declined", ShadowToast.getTextOfLatestToast());
        // setPaid(true) is reset in finally, so a failing payment cannot leave the gateway
        // reporting paid in later tests.
        api.ApiClient.setPaid(true);
        try {
            payByCard(gateway.get());
        } finally {
            api.ApiClient.setPaid(false);
        }
        // The gateway is torn down by hand because Robolectric does not return to the calling
        // activity on its own; settling then lets the towing screen react.
        gateway.pause().stop().destroy();
        AppDriver.settle(2000);
        opensDetails(screen, "Ring road, exit 9");
    }

    @Test
    public void aQrPaymentIsPolledUntilTheGatewayReportsItPaid() {
        signIn("i9-qr@mail.example", "01000000905");
        NewDrarolinTowingActivity screen = AppDriver.launch(NewDrarolinTowingActivity.class, new Intent()).get();
        ActivityController<PaymentActivity> gateway = AppDriver.launch(PaymentActivity.class, priceAndSubmit(screen, "Desert road, km 40"));
        // Switches the gateway to QR payment.
        gateway.get().findViewById(R.id.qr_payment_layout).performClick();
        AppDriver.settle(300);
        ImageView qr = gateway.get().findViewById(R.id.qr_imageView);
        for (int i = 0; i < 100 && qr.getDrawable() == null; i++) AppDriver.settle(100); // drawn off the main thread
        assertNotNull("no QR shown", qr.getDrawable());
        // the payer may also have the payment request sent to a wallet's mobile number
        gateway.get().findViewById(R.id.request_payment).performClick();
        ((EditText) gateway.get().findViewById(R.id.mobile_number_editText)).setText("01000000905");
        // Sending the payment request to the mobile number must show the success toast while the
        // QR wait goes on.
        gateway.get().findViewById(R.id.send_otp_button).performClick();
        AppDriver.settle(300);
        assertEquals(gateway.get().getString(R.string.sent_request_success), ShadowToast.getTextOfLatestToast());
        // Six seconds of main-looper time let the payment poll run while the gateway still reports
        // unpaid, so the QR must still be shown afterwards.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        AppDriver.settle(300);
        assertTrue("still waiting while unpaid", gateway.get().findViewById(R.id.qr_imageView).isShown());
        // With the gateway reporting paid, the next six seconds of polling must see the payment
        // and hide the QR layout.
        api.ApiClient.setPaid(true);
        try {
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            AppDriver.settle(300);
        } finally {
            api.ApiClient.setPaid(false);
        }
        // The QR layout must be GONE, not merely invisible.
        assertEquals(View.GONE, gateway.get().findViewById(R.id.qr_payment_layout).getVisibility());
        gateway.pause().stop().destroy();
        AppDriver.settle(2000);
        opensDetails(screen, "Desert road, km 40");
    }

    /** A towing centre the server can't measure from makes its pricing and booking fail: the screen shows the error and the app stays up. */
    @Test
    public void aPriceAndARequestTheServerFailsOnShowTheErrorWithoutACrash() {
        // The default uncaught-exception handler is replaced so that a crash on any thread is
        // recorded in crashes rather than thrown. The previous handler is restored in finally.
        signIn("i9-fail@mail.example", "01000000907");
        NewDrarolinTowingActivity screen = AppDriver.launch(NewDrarolinTowingActivity.class, new Intent()).get();
        java.util.Map<String, JsonObject> centers = AppDriver.backend().store.table("towing_center");
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler handlers = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // An empty towing centre row under key "0" is the centre the server can't measure
            // from. It is present only while a failure is wanted and is removed in finally.
            centers.put("0", new JsonObject());
            AppDriver.settle(300);
            screen.getMMap().performGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(30.1, 31.3), 16f));
            AppDriver.settle(300);
            screen.findViewById(R.id.towingConfirmLocationBtn).performClick();
            AppDriver.settle(2000);
            // The failed price must show the loading_error string, read from the toast's custom
            // view.
            assertEquals(screen.getString(R.string.loading_error), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            assertTrue("no crash on the price", crashes.isEmpty());

            // Removing the bad centre and going back lets a second confirm price normally, so the
            // request button can be reached.
            centers.remove("0");
            screen.onBackPressed();
            screen.findViewById(R.id.towingConfirmLocationBtn).performClick();
            AppDriver.settle(2000);
            // The bad centre returns just before the request. ShadowToast.reset clears the pricing
            // toast, so the next check only sees the request's toast.
            centers.put("0", new JsonObject());
            ShadowToast.reset();
            screen.findViewById(R.id.towingRequestBtn).performClick();
            AppDriver.settle(2000);
            assertEquals(screen.getString(R.string.loading_error), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            // On failure, the dialog tagged "Loading Dialog" must be gone from the fragment
            // manager.
            assertNull("the loading dialog is gone", screen.getSupportFragmentManager().findFragmentByTag("Loading Dialog"));
            assertTrue("no crash on the request", crashes.isEmpty());
        } finally {
            centers.remove("0");
            Thread.setDefaultUncaughtExceptionHandler(handlers);
        }
    }

    @Test
    public void closingTheGatewayUnpaidShowsTheTransactionNotCompleted() {
        signIn("i9-close@mail.example", "01000000906");
        NewDrarolinTowingActivity screen = AppDriver.launch(NewDrarolinTowingActivity.class, new Intent()).get();
        ActivityController<PaymentActivity> gateway = AppDriver.launch(PaymentActivity.class, priceAndSubmit(screen, "Suez road, km 12"));
        // the payer reads the gateway's terms, then leaves without paying
        gateway.get().findViewById(R.id.terms_conditions_textView).performClick();
        // The terms open in a dialog, which is dismissed before the payer leaves.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Tearing down the gateway unpaid must leave the towing screen open, showing the
        // "transaction not completed" toast, with the job still unpaid.
        gateway.pause().stop().destroy();
        AppDriver.settle(1000);
        assertEquals("transaction not completed", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("unpaid", job("Suez road, km 12").get("payment_status").getAsString());
        assertFalse(screen.isFinishing());
    }
}
