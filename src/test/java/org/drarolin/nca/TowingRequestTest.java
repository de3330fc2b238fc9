package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import io.alrotia.ui.activity.payment.PaymentActivity;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity;

/** J09: a towing request priced at the picked point, submitted, paid through the bank gateway, then its details. */
@RunWith(RobolectricTestRunner.class)
public class TowingRequestTest {
    private static void signIn(String email, String mobile) {
        AppDriver.signUp(email, mobile, "secret1", true);
        SignInActivity screen = AppDriver.launch(SignInActivity.class, new Intent().putExtra("email", email)).get();
        ((EditText) screen.findViewById(R.id.passwordEt)).setText("secret1");
        screen.findViewById(R.id.signInBtn).performClick();
        assertNotNull("sign in went nowhere", AppDriver.nextScreen(screen, 10000));
    }

    private static JsonObject job(String address) {
        for (JsonObject row : AppDriver.backend().store.table("job").values()) {
            if (row.has("address") && address.equals(row.get("address").getAsString())) return row;
        }
        return null;
    }

    private static void payByCard(PaymentActivity gateway) {
        ((EditText) gateway.findViewById(R.id.card_number_editText)).setText("4111 1111 1111 1111");
        ((EditText) gateway.findViewById(R.id.expiry_date_editText)).setText("12/30");
        ((EditText) gateway.findViewById(R.id.cvv_editText)).setText("123");
        gateway.findViewById(R.id.pay_button).performClick();
        AppDriver.settle(500);
    }

    @Test
    public void aTowingRequestIsPricedSubmittedPaidAndOpensItsDetails() {
        signIn("i9-tow@mail.example", "01000000901");
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NewDrarolinTowingActivity screen = AppDriver.launch(NewDrarolinTowingActivity.class, new Intent()).get();
        AppDriver.settle(300);
        screen.getMMap().performGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(30.1, 31.3), 16f));
        AppDriver.settle(300);
        ((EditText) screen.findViewById(R.id.streetNameAddressEt2)).setText("Ring road, exit 9");
        screen.findViewById(R.id.towingConfirmLocationBtn).performClick();
        AppDriver.settle(2000);

        JsonObject point = new JsonObject();
        point.addProperty("latitude", "30.1");
        point.addProperty("longitude", "31.3");
        String price = AppDriver.call("job", "towingPrice", point).getAsJsonObject("response_data").get("price").getAsString();
        assertEquals(price + " " + screen.getString(R.string.currency), ((TextView) screen.findViewById(R.id.towingCostValue)).getText().toString());

        screen.findViewById(R.id.towingRequestBtn).performClick();
        Intent next = AppDriver.nextScreen(screen, 10000);
        assertNotNull("the request went nowhere", next);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        JsonObject job = job("Ring road, exit 9");
        assertNotNull("the towing job is stored", job);
        assertEquals("unpaid", job.get("payment_status").getAsString());

        // the bank gateway declines while it answers unpaid; the test then makes it pay
        ActivityController<PaymentActivity> gateway = AppDriver.launch(PaymentActivity.class, next);
        payByCard(gateway.get());
        assertEquals("Declined", ShadowToast.getTextOfLatestToast());
        api.ApiClient.setPaid(true);
        try {
            payByCard(gateway.get());
        } finally {
            api.ApiClient.setPaid(false);
        }
        gateway.pause().stop().destroy();
        AppDriver.settle(2000);
        assertEquals("paid", job("Ring road, exit 9").get("payment_status").getAsString());

        DialogFragment success = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SUCCESS_MESSAGE");
        assertNotNull("no success message", success);
        success.getDialog().findViewById(R.id.positiveButton).performClick();
        Intent details = AppDriver.nextScreen(screen, 5000);
        assertNotNull(details);
        assertEquals(MyNaqlasTowingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(job.get("id").getAsString(), details.getStringExtra("JOB_ID"));
        assertTrue(screen.isFinishing());
    }
}
