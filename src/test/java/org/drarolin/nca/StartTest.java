/*
 * Runs the splash screen and checks where it routes: to the e-mail screen when no account is
 * stored or when the backend rejects the stored credentials, and to the recent-requests screen
 * when it accepts them, after which the signed-in user is in shared preferences.
 * nextScreenFromSplash waits up to ten seconds and fails if nothing starts.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/** J01: the splash loads the config, signs in again with stored credentials and routes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the class name of the started activity, so tests compare it with each screen class's
     * getName.
     */
    private String nextScreenFromSplash() {
        SplashActivity splash = AppDriver.launch(SplashActivity.class, new Intent()).get();
        Intent next = AppDriver.nextScreen(splash, 10000);
        assertNotNull("the splash went nowhere", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutStoredAccountTheSplashAsksForAnEmail() {
        assertEquals(EmailAvailabilityActivity.class.getName(), nextScreenFromSplash());
        // Even without an account the splash caches the app config in the app's shared
        // preferences.
        String config = context.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
                .getString("drarolin_client_app_config", null);
        assertNotNull("the app config is cached", config);
    }

    @Test
    public void storedCredentialsThatTheBackendAcceptsLeadHome() {
        AppDriver.signUp("start-home@mail.example", "01000000011", "secret1", true);
        // Stores the matching credentials so the splash can sign in with them on its own.
        AppDriver.storeCredentials(context, "start-home@mail.example", "secret1");
        assertEquals(RecentNaqlasActivity.class.getName(), nextScreenFromSplash());
        String user = context.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
                .getString("drarolin_client_user_data", "");
        assertTrue("the signed-in user is stored", user.contains("start-home@mail.example"));
    }

    @Test
    public void autoSignInThatTheBackendRefusesAsksForAnEmail() {
        AppDriver.signUp("start-refused@mail.example", "01000000012", "secret1", true);
        // The stored password differs from the account's, so the backend refuses the automatic
        // sign-in.
        AppDriver.storeCredentials(context, "start-refused@mail.example", "changed-elsewhere");
        assertEquals(EmailAvailabilityActivity.class.getName(), nextScreenFromSplash());
    }
}
