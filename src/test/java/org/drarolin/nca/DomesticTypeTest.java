/*
 * Drives the business booking flow for a signed-in client. An account is created and its
 * credentials stored, then the splash runs so it signs in. The type screen is then opened and its
 * domestic choice clicked. The test checks where that click leads and what shared request state it
 * leaves behind.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks3.RequestState;
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/** J10: a business client picks domestic; the domestic job-level config loads and pick-up opens. */
@RunWith(RobolectricTestRunner.class)
public class DomesticTypeTest {
    @Test
    public void domesticLoadsItsConfigAndOpensThePickUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the account on the test backend first, because the splash can only sign in an
        // account that exists and whose credentials are stored next.
        AppDriver.signUp("i6-domestic@mail.example", "01000000601", "secret1", true);
        AppDriver.storeCredentials(context, "i6-domestic@mail.example", "secret1");
        // the splash signs in again and stores the user with its truck type groups
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000));

        // Launched directly rather than through home, so the screen relies on the user state the
        // splash stored.
        DrarolinTypeActivity screen = AppDriver.launch(DrarolinTypeActivity.class, new Intent()).get();
        screen.findViewById(R.id.domesticLayout).performClick();
        Intent next = AppDriver.nextScreen(screen, 10000);
        assertNotNull("domestic went nowhere", next);
        assertEquals(RequestDrarolinLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PICK_UP", next.getStringExtra("LOCATION_TYPE_EXTRA"));
        // RequestState is static shared state, so these checks read what the click set rather than
        // anything in the intent; the domestic choice must set the request type to "distribution"
        // and fill the truck types.
        assertEquals("distribution", RequestState.getRequestType());
        assertFalse("the domestic trucks are loaded", RequestState.getConfig().getTruckTypeSize().isEmpty());
    }
}
