/*
 * Covers sign-up from an e-mail passed as an extra, through the terms screen, to home, then the
 * info sheet coming back after a rotation, then the refusal of a mobile number already taken.
 * Outcomes are checked both by the next screen started and by the client table in the backend's
 * store, which client searches by e-mail.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.drarolin.nca.auth.signup.ui.SignUpActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.splash.ui.SplashActivity;
import org.drarolin.nca.terms.TermsActivity;

/** J06 sign up, then J07 accept the terms; a mobile that is taken is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Types the mobile and a fixed password, then clicks sign up; returns the screen so callers
     * can wait on the intent it starts.
     */
    private SignUpActivity signUp(String email, String mobile) {
        SignUpActivity screen = AppDriver.launch(SignUpActivity.class, new Intent().putExtra("email", email)).get();
        ((EditText) screen.findViewById(R.id.mobileEt)).setText(mobile);
        ((EditText) screen.findViewById(R.id.signUpPasswordEt)).setText("secret1");
        screen.findViewById(R.id.signUpBtn).performClick();
        return screen;
    }

    /**
     * Scans the backend's client rows by e-mail; null when no row matches, which the refusal test
     * relies on.
     */
    private JsonObject client(String email) {
        for (JsonObject row : AppDriver.backend().store.table("client").values()) {
            if (email.equals(row.get("email").getAsString())) return row;
        }
        return null;
    }

    @Test
    public void aNewAccountAcceptsTheTermsAndGoesHome() {
        // the splash caches the app config that asks new clients to accept the terms
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000));
        Intent terms = AppDriver.nextScreen(signUp("signup-new@mail.example", "01000000041"), 10000);
        assertNotNull("sign up went nowhere", terms);
        // A new client is sent to the terms first because the cached config asks for it.
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertNotNull("the account is made", client("signup-new@mail.example"));

        Activity screen = AppDriver.launch(TermsActivity.class, terms).get();
        screen.findViewById(R.id.termsAcceptBtn).performClick();
        Intent home = AppDriver.nextScreen(screen, 10000);
        assertNotNull("accepting the terms went nowhere", home);
        assertEquals(RecentNaqlasActivity.class.getName(), home.getComponent().getClassName());
        // Accepting is recorded on the client row in the backend.
        assertTrue(client("signup-new@mail.example").get("accepted_terms_and_conditions").getAsBoolean());
    }

    @Test
    public void theInfoSheetIsShownAgainAfterARotationAndCloses() {
        ActivityController<SignUpActivity> controller = AppDriver.launch(SignUpActivity.class, new Intent().putExtra("email", "signup-info@mail.example"));
        controller.get().findViewById(R.id.signUpInfoBtn).performClick();
        // Settles after the click so the sheet is shown before recreate, and again afterwards so
        // the restored fragment is attached.
        AppDriver.settle(300);
        controller.recreate();
        AppDriver.settle(300);
        // Looked up by its tag on the recreated activity, so finding it shows the fragment manager
        // restored the sheet.
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("info");
        assertNotNull("the sheet is back", sheet);
        // The positive button closes the sheet; after settling no fragment with that tag is left.
        sheet.requireView().findViewById(R.id.positiveButton).performClick();
        AppDriver.settle(300);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("info"));
    }

    @Test
    public void aTakenMobileIsRefused() {
        AppDriver.signUp("signup-first@mail.example", "01000000042", "secret1", true);
        // Same mobile with a different e-mail: no next screen within three seconds.
        assertNull(AppDriver.nextScreen(signUp("signup-second@mail.example", "01000000042"), 3000));
        assertNull("no second account", client("signup-second@mail.example"));
    }
}
