/*
 * Robolectric test that the booking gate's business type opens the company profile when the mobile
 * is confirmed and no company exists yet. The test then fills the company fields and saves them,
 * and checks the backend's client row. It uploads the commercial register from the gallery and the
 * tax card from the camera, answering each picker request with a small PNG it writes. A second
 * launch with the same intent must show the saved name and the papers as confirmed.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.drarolin.nca.more.companyprofile.CompanyProfileActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/** J27: home's business gate opens the company profile, which saves the company and its papers. */
@RunWith(RobolectricTestRunner.class)
public class CompanyProfileTest {
    private static void edit(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Answers the image picker's request with a picture the test writes. */
    private static void pickImage(CompanyProfileActivity screen, String sheetTag, boolean camera) throws Exception {
        // The camera/gallery sheet is found by the tag the screen gave it, through
        // UserProfileTest's helper.
        DialogFragment sheet = UserProfileTest.sheet(screen, sheetTag);
        assertNotNull("no camera/gallery sheet", sheet);
        // The positive button takes the camera path and the negative one the gallery path.
        sheet.getDialog().findViewById(camera ? R.id.positiveButton : R.id.negativeButton).performClick();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("no picker started", request);
        File image = File.createTempFile("i5-paper", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4x4 PNG in a temp file stands in for the picked picture; its file Uri is the
            // result's data.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Settling gives the upload time to reach the backend before the caller checks it.
        AppDriver.settle(1500);
    }

    @Test
    public void theBusinessGateOpensTheCompanyProfileThatSavesCompanyAndPapers() throws Exception {
        String email = "i5-company@mail.example";
        AppDriver.signUp(email, "01000000521", "secret1", true);
        // The backend's client row is marked as having a verified phone before sign-in, so the
        // gate treats the mobile as confirmed.
        UserProfileTest.client(email).getAsJsonObject("client_verification").addProperty("phone", true);
        AppDriver.storeCredentials(RuntimeEnvironment.getApplication(), email, "secret1");
        Intent homeIntent = AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000);
        // a confirmed mobile with no company profile: the business gate opens the company profile
        Intent next = UserProfileTest.bookingGate(homeIntent, R.string.business_type);
        assertEquals(CompanyProfileActivity.class.getName(), next.getComponent().getClassName());

        CompanyProfileActivity screen = AppDriver.launch(CompanyProfileActivity.class, next).get();
        AppDriver.settle(1500);
        // The first tap on btnEdit makes the fields editable; the second tap, after they are
        // filled, saves them.
        screen.findViewById(R.id.btnEdit).performClick();
        edit(screen, R.id.etCompanyNameArabic, "شركة النقل");
        edit(screen, R.id.etCompanyNameEnglish, "I5 Freight");
        edit(screen, R.id.txtMobile, "01000000522");
        edit(screen, R.id.txtCompanyAddress, "5 Port Road");
        screen.findViewById(R.id.btnEdit).performClick();
        AppDriver.settle(1500);
        JsonObject row = UserProfileTest.client(email);
        assertEquals("I5 Freight", row.getAsJsonObject("client_company").get("name_en").getAsString());
        assertEquals("5 Port Road", row.getAsJsonObject("client_company").get("address").getAsString());

        screen.findViewById(R.id.register_confirm_btn).performClick();
        // Each paper has its own confirm button and sheet tag; both must end up flagged in
        // client_verification with one file each.
        pickImage(screen, "Commerical_REGSITER_REQUEST", false);
        screen.findViewById(R.id.tax_confirm_btn).performClick();
        pickImage(screen, "TAX_CARD_REQUEST", true);
        JsonObject verification = row.getAsJsonObject("client_verification");
        assertTrue(verification.get("company_profile").getAsBoolean());
        assertTrue("commercial register uploaded", verification.get("company_register").getAsBoolean());
        assertTrue("tax card uploaded", verification.get("tax_card").getAsBoolean());
        assertEquals(2, row.getAsJsonArray("files").size());

        // The relaunch reads the saved company back: the register shows as confirmed and the tax
        // card button is hidden.
        CompanyProfileActivity again = AppDriver.launch(CompanyProfileActivity.class, next).get();
        AppDriver.settle(1500);
        assertEquals("I5 Freight", ((EditText) again.findViewById(R.id.etCompanyNameEnglish)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.register_confirmed).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tax_confirm_btn).getVisibility());
    }
}
