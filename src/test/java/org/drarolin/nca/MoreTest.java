/*
 * Checks the More menu under the test runner. Each test creates an account through HomeTest's
 * helpers, reaches home and opens More from home's button. A sheet's button is followed by the
 * Intent that More then starts. The tests cover the profile entry and the mail and phone support
 * choices. They also cover the language switch, which restarts at the splash in Arabic with a
 * right-to-left layout. Log-out clears the stored account and the bug-reporting SDK's user, then
 * restarts at a splash that asks for an e-mail again.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserSession;
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import org.drarolin.nca.more.MoreActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/** J24 the More menu: profile, support by mail and phone, language switch, log out (S21: the SDK's user too). */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /**
     * The application context, used to read the preferences each flow writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private MoreActivity more(String email, String mobile) {
        // HomeTest.account makes the account and HomeTest.home brings up its home screen. More is
        // launched from the Intent that home's button started.
        HomeTest.account(email, mobile, null);
        RecentNaqlasActivity home = HomeTest.home(context, email);
        home.findViewById(R.id.moreBtn).performClick();
        Intent open = AppDriver.nextScreen(home, 5000);
        assertEquals(MoreActivity.class.getName(), open.getComponent().getClassName());
        return AppDriver.launch(MoreActivity.class, open).get();
    }

    /** Clicks a More entry and the named button of the sheet it shows; returns what that starts. */
    private static Intent sheetChoice(MoreActivity more, int entry, String tag, int button) {
        more.findViewById(entry).performClick();
        AppDriver.settle(300);
        // The sheet is found by tag after a settle. The support sheet and the log-out sheet share
        // the LOGOUT_DIALOG tag, so the entry clicked decides which sheet it is.
        DialogFragment sheet = (DialogFragment) more.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no sheet " + tag, sheet);
        sheet.requireView().findViewById(button).performClick();
        return AppDriver.nextScreen(more, 5000);
    }

    @Test
    public void profileAndSupportByMailAndPhone() {
        MoreActivity more = more("i4-more@mail.example", "01000000407");
        more.findViewById(R.id.profileLayout).performClick();
        assertEquals(UserProfileActivity.class.getName(), AppDriver.nextScreen(more, 5000).getComponent().getClassName());

        // On the support sheet the positive button gives a SENDTO mailto Intent and the negative a
        // DIAL tel Intent; the mail address is only checked to be non-empty.
        Intent mail = sheetChoice(more, R.id.supportLayout, "LOGOUT_DIALOG", R.id.positiveButton);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertFalse("addressed to support", mail.getData().getSchemeSpecificPart().isEmpty());
        Intent call = sheetChoice(more, R.id.supportLayout, "LOGOUT_DIALOG", R.id.negativeButton);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }

    @Test
    public void theLanguageSwitchRestartsInTheOtherLanguage() {
        MoreActivity more = more("i4-language@mail.example", "01000000408");
        // The language sheet's positive button stores "ar" under language_key, finishes More and
        // restarts at the splash. CLEAR_TASK drops the screens opened in the old language.
        Intent restart = sheetChoice(more, R.id.languageLayout, "LANGUAGE_DIALOG", R.id.positiveButton);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("ar", PreferenceManager.getDefaultSharedPreferences(context).getString("language_key", null));
        assertTrue(more.isFinishing());

        // The splash launched from that Intent must already use the stored language in its
        // resources.
        SplashActivity splash = AppDriver.launch(SplashActivity.class, restart).get();
        assertEquals("ar", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // back in More, the language sheet now offers the switch back in English
        Intent home = AppDriver.nextScreen(splash, 10000);
        assertEquals(RecentNaqlasActivity.class.getName(), home.getComponent().getClassName());
        // A new More screen shows the language entry in Arabic, right to left.
        MoreActivity again = AppDriver.launch(MoreActivity.class, new Intent()).get();
        TextView language = again.findViewById(R.id.languageLayout);
        assertEquals("اللغة", language.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, language.getLayoutDirection());
        again.findViewById(R.id.languageLayout).performClick();
        AppDriver.settle(300);
        DialogFragment sheet = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("LANGUAGE_DIALOG");
        assertEquals("Apply", ((Button) sheet.requireView().findViewById(R.id.positiveButton)).getText().toString());
    }

    @Test
    public void logOutClearsTheAccountAndRestartsAtTheSplash() {
        MoreActivity more = more("i4-logout@mail.example", "01000000409");
        // The SDK's user id before log-out, to show that log-out replaces it.
        String sdkUser = UserSession.getUuid();
        SharedPreferences bugReporting = context.getSharedPreferences("instabug_bug_reporting", Context.MODE_PRIVATE);
        // Any stored last bug time, 5 here, must read 0 after log-out.
        bugReporting.edit().putLong("last_bug_time", 5L).commit();
        // After the log-out sheet's positive button, the SDK's preferences must mark the user
        // logged out with an empty identified e-mail.
        Intent restart = sheetChoice(more, R.id.logoutLayout, "LOGOUT_DIALOG", R.id.positiveButton);
        // the bug-reporting SDK forgets its user as well
        SharedPreferences sdk = context.getSharedPreferences("instabug", Context.MODE_PRIVATE);
        assertTrue(sdk.getBoolean("ib_is_user_logged_out", false));
        assertEquals("", sdk.getString("identified_email", null));
        assertEquals(0L, bugReporting.getLong("last_bug_time", -1));
        assertNotEquals(sdkUser, UserSession.getUuid());
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Both the auth data and the user data are removed, so the splash started from the restart
        // Intent goes to the e-mail screen instead of home.
        assertNull(context.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE).getString("DRAROLIN_CLIENT_AUTH_DATA_KEY", null));
        assertNull(context.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE).getString("drarolin_client_user_data", null));

        // signed out, the splash asks for an e-mail again
        Intent next = AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, restart).get(), 10000);
        assertEquals(EmailAvailabilityActivity.class.getName(), next.getComponent().getClassName());
    }
}
