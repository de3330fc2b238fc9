/*
 * Walks the forgot-password path end to end. It signs up a client through AppDriver and taps
 * forgot password on the sign-in screen, then checks that the confirmation screen gets the email.
 * Next it takes the link from the mail the backend store recorded, opens the reset screen with
 * that link and sets a new password. Last, it calls the backend's signIn directly to prove the new
 * password works. Each screen change is waited for with a 10 second limit.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.drarolin.nca.auth.emailavailability.ConfirmationActivity;
import org.drarolin.nca.auth.resetpassword.ResetPasswordActivity;
import org.drarolin.nca.auth.signin.ui.SignInActivity;

/** J04 forgot password mails a link; J05 the link's screen sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    @Test
    public void forgotPasswordThenResetWithTheMailedLink() {
        String email = "reset@mail.example";
        AppDriver.signUp(email, "01000000051", "secret1", true);

        SignInActivity signIn = AppDriver.launch(SignInActivity.class, new Intent().putExtra("email", email)).get();
        signIn.findViewById(R.id.forgotPasswordTv).performClick();
        Intent confirmation = AppDriver.nextScreen(signIn, 10000);
        assertNotNull("forgot password went nowhere", confirmation);
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertEquals(email, confirmation.getStringExtra("email"));
        // A toast here would carry an error from the request, so none may have been shown.
        assertEquals("a sent mail shows no error", 0, ShadowToast.shownToastCount());

        // Takes the first mail in the store, then checks that it went to this client.
        JsonObject mail = AppDriver.backend().store.table("mail").values().iterator().next();
        assertEquals(email, mail.get("to").getAsString());
        // The link is opened as a mail client would open it: an ACTION_VIEW intent carrying the
        // URI.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(mail.get("link").getAsString()));
        ResetPasswordActivity reset = AppDriver.launch(ResetPasswordActivity.class, link).get();
        ((EditText) reset.findViewById(R.id.newPasswordEt)).setText("secret2");
        ((EditText) reset.findViewById(R.id.reTypeNewPasswordEt)).setText("secret2");
        reset.findViewById(R.id.resetPasswordBtn).performClick();
        // A valid reset must lead back to the sign-in screen.
        Intent next = AppDriver.nextScreen(reset, 10000);
        assertNotNull("the reset went nowhere", next);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());

        JsonObject parameters = new JsonObject();
        parameters.addProperty("email", email);
        parameters.addProperty("password", "secret2");
        JsonObject answer = AppDriver.call("authentication", "signIn", parameters);
        // The signIn answer holds a response_result object whose status is true on success.
        assertTrue("the new password signs in", answer.getAsJsonObject("response_result").get("status").getAsBoolean());
    }
}
