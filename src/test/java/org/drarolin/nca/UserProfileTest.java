/*
 * Tests changing the profile's mobile number through the SMS code. signedIn creates an account,
 * stores its credentials and lets the splash sign in, answering the home intent; profileFromMore
 * and bookingGate are two routes to the profile. confirmNewMobile edits and confirms the mobile,
 * so the backend keeps a code in the mobileverification table under the client's id. It then types
 * that code, or a given one, into the VERIFY_DIALOG sheet. A right code must change the client's
 * mobile and mark its phone verified, while a wrong one must leave both as they were.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.drarolin.nca.more.MoreActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/** J25: the profile shows the client details, and a new mobile is confirmed by the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /** A new account, signed in by the splash as the app does for stored credentials. */
    static Intent signedIn(String email, String mobile) {
        AppDriver.signUp(email, mobile, "secret1", true);
        AppDriver.storeCredentials(RuntimeEnvironment.getApplication(), email, "secret1");
        // The splash must lead to home, which shows that the stored credentials signed in.
        Intent home = AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000);
        assertEquals(RecentNaqlasActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** Clicks the slider page of a booking type on home and accepts the gate's message. */
    static Intent bookingGate(Intent homeIntent, int typeTitle) {
        RecentNaqlasActivity home = AppDriver.launch(RecentNaqlasActivity.class, homeIntent).get();
        AppDriver.settle(1000);
        ViewGroup pager = home.findViewById(R.id.sliderPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages are matched by the title's string resource, not by their position in the
            // pager.
            if (home.getString(typeTitle).equals(((TextView) page.findViewById(R.id.txtTitle1)).getText().toString())) page.performClick();
        }
        // The gate is the sheet tagged showErrorDialog; its positive button leads on to the next
        // screen, here the profile.
        DialogFragment gate = sheet(home, "showErrorDialog");
        assertNotNull("no booking gate", gate);
        gate.getDialog().findViewById(R.id.positiveButton).performClick();
        return AppDriver.nextScreen(home, 3000);
    }

    static JsonObject client(String email) {
        for (JsonObject row : AppDriver.backend().store.table("client").values()) {
            // Finds the client row by exact email; null if there is none.
            if (email.equals(row.get("email").getAsString())) return row;
        }
        return null;
    }

    /** The profile, opened from More's profile entry. */
    static UserProfileActivity profileFromMore() {
        MoreActivity more = AppDriver.launch(MoreActivity.class, new Intent()).get();
        more.findViewById(R.id.profileLayout).performClick();
        return profile(AppDriver.nextScreen(more, 5000));
    }

    private static UserProfileActivity profile(Intent profile) {
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        UserProfileActivity screen = AppDriver.launch(UserProfileActivity.class, profile).get();
        // Settling lets the profile load the client details before the caller reads them.
        AppDriver.settle(1500);
        return screen;
    }

    static DialogFragment sheet(FragmentActivity screen, String tag) {
        // Settles first, so a sheet shown after the last click is attached before the lookup.
        // Returns null if no fragment has the tag.
        AppDriver.settle(300);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Edits the mobile, asks for the SMS code and types the given code into the code sheet. */
    private UserProfileActivity confirmNewMobile(UserProfileActivity screen, String email, String mobile, String code) {
        assertEquals(email, ((TextView) screen.findViewById(R.id.txtEmail)).getText().toString());
        screen.findViewById(R.id.mobileEditBtn).performClick();
        ((EditText) screen.findViewById(R.id.txtMobile)).setText(mobile);
        screen.findViewById(R.id.mobileConfirmBtn).performClick();
        AppDriver.settle(1500);
        // The sent code is kept under the client's id, so the row is looked up by that id; its
        // mobile must be the new number.
        JsonObject sent = AppDriver.backend().store.table("mobileverification").get(client(email).get("id").getAsString());
        assertNotNull("no SMS code kept", sent);
        assertEquals(mobile, sent.get("mobile").getAsString());
        DialogFragment codeSheet = sheet(screen, "VERIFY_DIALOG");
        assertNotNull("no code sheet", codeSheet);
        ((EditText) codeSheet.getDialog().findViewById(R.id.otp_view)).setText(code == null ? sent.get("code").getAsString() : code);
        codeSheet.getDialog().findViewById(R.id.positiveButton).performClick();
        AppDriver.settle(1500);
        return screen;
    }

    @Test
    public void theSmsCodeConfirmsTheNewMobile() {
        String email = "i5-profile@mail.example";
        signedIn(email, "01000000501");
        // Passing null makes the typed code the right one.
        UserProfileActivity screen = confirmNewMobile(profileFromMore(), email, "01000000502", null);
        JsonObject row = client(email);
        assertEquals("01000000502", row.get("mobile").getAsString());
        assertTrue(row.getAsJsonObject("client_verification").get("phone").getAsBoolean());
        DialogFragment done = sheet(screen, "SUCCESS_MESSAGE");
        assertNotNull("no success message", done);
        // Accepting the success sheet must leave the new mobile shown and the confirmed mark
        // visible.
        done.getDialog().findViewById(R.id.positiveButton).performClick();
        AppDriver.settle(1500);
        assertEquals("01000000502", ((TextView) screen.findViewById(R.id.txtMobile)).getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.mobileConfirmed).getVisibility());
    }

    @Test
    public void aWrongSmsCodeKeepsTheOldMobile() {
        String email = "i5-wrongcode@mail.example";
        // towing needs a confirmed mobile: its gate opens the profile
        UserProfileActivity screen = profile(bookingGate(signedIn(email, "01000000503"), R.string.emergency_type));
        // "0000x" is not the kept code, so a toast must refuse it, and the client row must keep
        // the old mobile with its phone unverified.
        confirmNewMobile(screen, email, "01000000504", "0000x");
        assertEquals("The code is not correct", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        JsonObject row = client(email);
        assertEquals("01000000503", row.get("mobile").getAsString());
        assertFalse(row.getAsJsonObject("client_verification").get("phone").getAsBoolean());
    }
}
