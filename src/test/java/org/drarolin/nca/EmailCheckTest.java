/*
 * Checks where the e-mail availability screen routes. check() types an address, presses continue
 * and waits up to ten seconds for the next screen. Each test compares the opened activity with
 * whether the backend holds that account.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.auth.signup.ui.SignUpActivity;

/** J02: the e-mail check routes to sign in for an account, to sign up for none. */
@RunWith(RobolectricTestRunner.class)
public class EmailCheckTest {
    private Intent check(String email) {
        EmailAvailabilityActivity screen = AppDriver.launch(EmailAvailabilityActivity.class, new Intent()).get();
        ((EditText) screen.findViewById(R.id.emailEt)).setText(email);
        screen.findViewById(R.id.continueBtn).performClick();
        Intent next = AppDriver.nextScreen(screen, 10000);
        assertNotNull("the e-mail check went nowhere", next);
        // Asserted for both outcomes, so sign in and sign up both receive the typed address.
        assertEquals(email, next.getStringExtra("email"));
        return next;
    }

    @Test
    public void anEmailWithAnAccountGoesToSignIn() {
        // The account must exist before the check, or the screen would route to sign up instead.
        AppDriver.signUp("check-known@mail.example", "01000000021", "secret1", true);
        assertEquals(SignInActivity.class.getName(), check("check-known@mail.example").getComponent().getClassName());
    }

    @Test
    public void anUnknownEmailGoesToSignUp() {
        // No account is created for this address, so the check finds none.
        assertEquals(SignUpActivity.class.getName(), check("check-unknown@mail.example").getComponent().getClassName());
    }
}
