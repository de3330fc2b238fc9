/*
 * Checks the change-password flow that starts from the profile. A sheet tagged CHECK_PASSWORD
 * takes the current password. A correct one starts ChangePasswordActivity with that password as
 * the currentPassword extra, and that screen's confirm writes the new password both to the client
 * record of the vendor store and to the sign-in data kept in shared preferences. Each test signs
 * in its own account through UserProfileTest.signedIn, and the assertions expect secret1 to be its
 * password.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.drarolin.nca.changepassword.ui.ChangePasswordActivity;
import org.drarolin.nca.more.MoreActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;

/** J26: the current password opens the change-password screen, which saves the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /** Types the current password into the sheet the profile's change-password entry opens. */
    private DialogFragment checkPassword(UserProfileActivity profile, String password) {
        // The button opens a dialog fragment that UserProfileTest.sheet finds by its tag.
        profile.findViewById(R.id.changePasswordBtn).performClick();
        DialogFragment sheet = UserProfileTest.sheet(profile, "CHECK_PASSWORD");
        assertNotNull("no password sheet", sheet);
        ((EditText) sheet.getDialog().findViewById(R.id.passwordEt)).setText(password);
        sheet.getDialog().findViewById(R.id.positiveButton).performClick();
        // The sheet is returned so the caller can inspect the password field afterwards, for
        // example its error.
        return sheet;
    }

    @Test
    public void theNewPasswordIsSavedAndSignsIn() {
        // Each test uses its own email and phone, so the client records in the vendor store do not
        // collide.
        String email = "i5-password@mail.example";
        UserProfileTest.signedIn(email, "01000000511");
        UserProfileActivity profile = UserProfileTest.profileFromMore();
        checkPassword(profile, "secret1");
        Intent next = AppDriver.nextScreen(profile, 5000);
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        // The checked password travels to the next screen as an extra rather than being asked for
        // again.
        assertEquals("secret1", next.getStringExtra("currentPassword"));

        ChangePasswordActivity screen = AppDriver.launch(ChangePasswordActivity.class, next).get();
        ((EditText) screen.findViewById(R.id.new_password_edittext)).setText("secret2");
        ((EditText) screen.findViewById(R.id.re_type_new_password_edittext)).setText("secret2");
        screen.findViewById(R.id.confirm_btn).performClick();
        // Gives the password change two seconds to reach the vendor store and be saved locally.
        AppDriver.settle(2000);
        assertEquals("secret2", UserProfileTest.client(email).get("password").getAsString());
        // Reads the stored sign-in data; the empty default makes the contains check fail when
        // nothing is stored.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
                .getString("DRAROLIN_CLIENT_AUTH_DATA_KEY", "");
        assertTrue("the splash signs in with the new password", stored.contains("secret2"));
        // A success sheet is shown, and pressing its positive button closes the change-password
        // screen.
        DialogFragment done = UserProfileTest.sheet(screen, "SUCCESS_MESSAGE");
        assertNotNull("no success message", done);
        done.getDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue("the screen closes", screen.isFinishing());
    }

    @Test
    public void aWrongCurrentPasswordStaysOnTheProfile() {
        String email = "i5-wrongpass@mail.example";
        UserProfileTest.signedIn(email, "01000000512");
        UserProfileActivity profile = UserProfileTest.profileFromMore();
        DialogFragment sheet = checkPassword(profile, "not-it");
        // A wrong password starts no screen within 1500 ms.
        assertNull(AppDriver.nextScreen(profile, 1500));
        // The sheet stays open and marks the password field with an error.
        assertNotNull(((EditText) sheet.getDialog().findViewById(R.id.passwordEt)).getError());
        assertEquals("secret1", UserProfileTest.client(email).get("password").getAsString());
    }

    @Test
    public void thePasswordSheetIsClosedWhenTheProfileIsRecreated() {
        UserProfileTest.signedIn("i5-rotate@mail.example", "01000000513");
        MoreActivity more = AppDriver.launch(MoreActivity.class, new Intent()).get();
        more.findViewById(R.id.profileLayout).performClick();
        // Launched through a controller so that the profile can be recreated later; the settle
        // lets it finish loading.
        ActivityController<UserProfileActivity> controller = AppDriver.launch(UserProfileActivity.class, AppDriver.nextScreen(more, 5000));
        AppDriver.settle(1500);
        controller.get().findViewById(R.id.changePasswordBtn).performClick();
        assertNotNull(UserProfileTest.sheet(controller.get(), "CHECK_PASSWORD"));
        // Destroys and recreates the profile; the CHECK_PASSWORD sheet must not come back with the
        // new instance.
        controller.recreate();
        assertNull(UserProfileTest.sheet(controller.get(), "CHECK_PASSWORD"));
    }
}
