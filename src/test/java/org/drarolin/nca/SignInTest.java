/*
 * Signs in on the sign-in screen with an account made by AppDriver.signUp, then checks either the
 * move to the recent-requests screen with the credentials stored, or a toast and no move for a
 * wrong password.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;

/** J03: sign in with e-mail and password; the user and the credentials are stored. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The e-mail comes in as the email extra, so only the password is typed before the click; the
     * screen is returned for nextScreen.
     */
    private SignInActivity signIn(String email, String password) {
        Intent intent = new Intent().putExtra("email", email);
        SignInActivity screen = AppDriver.launch(SignInActivity.class, intent).get();
        ((EditText) screen.findViewById(R.id.passwordEt)).setText(password);
        screen.findViewById(R.id.signInBtn).performClick();
        return screen;
    }

    @Test
    public void theRightPasswordSignsInAndGoesHome() {
        AppDriver.signUp("signin-ok@mail.example", "01000000031", "secret1", true);
        // Waits up to ten seconds for the screen the sign-in starts; null means none was started.
        Intent next = AppDriver.nextScreen(signIn("signin-ok@mail.example", "secret1"), 10000);
        assertNotNull("sign in went nowhere", next);
        assertEquals(RecentNaqlasActivity.class.getName(), next.getComponent().getClassName());
        Context context = RuntimeEnvironment.getApplication();
        // An absent key gives an empty string, so the contains check fails instead of throwing.
        String credentials = context.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
                .getString("DRAROLIN_CLIENT_AUTH_DATA_KEY", "");
        assertTrue("the credentials are stored", credentials.contains("signin-ok@mail.example"));
    }

    @Test
    public void aWrongPasswordIsShownAndStaysOnSignIn() {
        AppDriver.signUp("signin-wrong@mail.example", "01000000032", "secret1", true);
        SignInActivity screen = signIn("signin-wrong@mail.example", "not-it");
        // Three seconds without a new screen counts as staying on sign-in.
        assertNull(AppDriver.nextScreen(screen, 3000));
        assertNotNull("no message shown", ShadowToast.getLatestToast());
        // The toast's view is a TextView carrying the message.
        assertEquals("Wrong e-mail or password", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
