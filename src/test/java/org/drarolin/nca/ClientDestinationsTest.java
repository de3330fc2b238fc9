/*
 * Robolectric tests that run the saved-destinations screens end to end against AppDriver's
 * in-process backend. Each test signs up an account, seeds destinations through backend calls and
 * signs in through the splash. It then clicks through the list and add/edit screens and checks
 * results both on screen and in the backend's clientdestination table. The Geocoder is shadowed so
 * reverse geocoding gives an address built from the coordinates. Row helpers lay the RecyclerView
 * out before reading a view holder. The add/edit screen's result is handed back to the list with
 * receiveResult, using the intent that started it.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.drarolin.nca.clientdestinations.AddDestinationActivity;
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/** J28: saved destinations: add on the map with a contact, search, edit, delete, pick one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClientDestinationsTest.StreetGeocoder.class)
public class ClientDestinationsTest {

    /** A new account with these saved destinations, signed in through the splash. */
    private static void signIn(String email, String mobile, String... destinations) {
        // The password given here is reused for the sign-in call and the stored credentials below,
        // so all three must match.
        AppDriver.signUp(email, mobile, "secret7", true);
        JsonObject login = new JsonObject();
        login.addProperty("email", email);
        login.addProperty("password", "secret7");
        // The JWT from the sign-in response authorizes each clientdestination "new" call in the
        // loop.
        String token = AppDriver.call("authentication", "signIn", login)
                .getAsJsonObject("response_data").get("jwtToken").getAsString();
        // Every seeded row shares one point and contact name, and the contact number ends in its
        // index: for ("Port warehouse", "Home depot") the numbers are 01000000790 and 01000000791,
        // which the edit test relies on.
        for (int i = 0; i < destinations.length; i++) {
            JsonObject destination = new JsonObject();
            destination.addProperty("name", destinations[i]);
            destination.addProperty("address", destinations[i] + ", Cairo");
            destination.addProperty("latitude", "30.05");
            destination.addProperty("longitude", "31.24");
            destination.addProperty("contact_name", "Hany");
            destination.addProperty("contact_number", "0100000079" + i);
            destination.addProperty("jwtToken", token);
            AppDriver.call("clientdestination", "new", destination);
        }
        Context context = RuntimeEnvironment.getApplication();
        // With credentials stored, the splash signs in by itself; setup fails if it starts no next
        // screen within 10000 ms.
        AppDriver.storeCredentials(context, email, "secret7");
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000));
    }

    /** The device's geocoder: every point is on a street named after it. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Reports a geocoder as present, so code that checks Geocoder.isPresent goes on to reverse
         * geocoding.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores max and returns one address whose first line is built from the point: 30.0444,
         * 31.2357 gives "Street 30.0444, 31.2357", as the add test expects.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Street " + latitude + ", " + longitude);
            return Collections.singletonList(address);
        }
    }

    /**
     * Scans the backend table for the first row with that name and returns null when none matches,
     * which lets tests prove that nothing was saved or that a rename removed the old name.
     */
    private static JsonObject row(String name) {
        for (JsonObject row : AppDriver.backend().store.table("clientdestination").values()) {
            if (name.equals(row.get("name").getAsString())) return row;
        }
        return null;
    }

    /**
     * Pending work is settled, then the list is measured and laid out at 1080x1920, because view
     * holders only exist for laid-out rows.
     */
    private static RecyclerView.ViewHolder holder(Activity screen, RecyclerView list, int position) {
        AppDriver.settle(100);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String title(ClientDestinationsActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return ((TextView) holder(screen, list, position).itemView.findViewById(R.id.Title)).getText().toString();
    }

    /**
     * Reads the adapter, so after a search this is the filtered count, not the saved total.
     */
    private static int count(ClientDestinationsActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The edit / delete menu of a row, then one of its options. */
    private static void menu(ClientDestinationsActivity screen, int position, int option) {
        // The more icon opens a sheet tagged "SORT_BY"; the tests use option 0 to edit and option
        // 1 to delete.
        holder(screen, screen.findViewById(R.id.recycler_view), position).itemView.findViewById(R.id.imgMore).performClick();
        AppDriver.settle(100);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SORT_BY");
        holder(screen, sheet.getView().findViewById(R.id.recyclerList), option).itemView.performClick();
    }

    /** Saves the add / edit screen and hands its result back to the list, which reloads. */
    private static void saveAndReturn(ClientDestinationsActivity list, Intent started, AddDestinationActivity screen) {
        // Next moves on to the contact step before save can be pressed.
        screen.nextBtn.performClick();
        screen.saveBtn.performClick();
        AppDriver.settle(1000);
        assertTrue("the screen closes once saved", screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // The result goes back with the same intent that started the screen, so the list can match
        // it to its request and reload.
        Shadows.shadowOf(list).receiveResult(started, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent());
        AppDriver.settle(1000);
    }

    @Test
    public void aDestinationIsAddedOnTheMapWithItsContact() {
        signIn("i7-dest-add@mail.example", "01000000711");
        ClientDestinationsActivity list = AppDriver.launch(ClientDestinationsActivity.class, new Intent()).get();
        AppDriver.settle(500);
        assertEquals(0, count(list));
        list.findViewById(R.id.btnAdd).performClick();
        Intent started = AppDriver.nextScreen(list, 3000);
        assertEquals(AddDestinationActivity.class.getName(), started.getComponent().getClassName());
        AddDestinationActivity screen = AppDriver.launch(AddDestinationActivity.class, started).get();
        AppDriver.settle(100);
        // The map is moved to a known point; the saved latitude and geocoded address below both
        // come from it.
        screen.googleMap.performGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(30.0444, 31.2357), 16f));
        AppDriver.settle(100);
        screen.favoriteEt.setText("Tahrir office");

        // a contact number of the wrong shape is refused and nothing is saved
        screen.nextBtn.performClick();
        screen.contactNameEt.setText("Omar");
        // "12345" has the wrong shape for a mobile, so save shows the phone_number_error toast and
        // no row is stored.
        screen.phoneNumberEt.setText("12345");
        screen.saveBtn.performClick();
        AppDriver.settle(500);
        assertEquals(screen.getString(R.string.phone_number_error),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(row("Tahrir office"));

        // An eleven-digit number starting 010 is accepted.
        screen.phoneNumberEt.setText("01000000797");
        saveAndReturn(list, started, screen);
        JsonObject saved = row("Tahrir office");
        assertNotNull("the destination is kept for the account", saved);
        assertEquals("Street 30.0444, 31.2357", saved.get("address").getAsString());
        assertEquals("30.0444", saved.get("latitude").getAsString());
        assertEquals("Omar", saved.get("contact_name").getAsString());
        assertEquals("01000000797", saved.get("contact_number").getAsString());
        assertEquals(1, count(list));
        assertEquals("Tahrir office", title(list, 0));
    }

    @Test
    public void destinationsAreSearchedEditedDeletedAndPicked() {
        signIn("i7-dest-edit@mail.example", "01000000712", "Port warehouse", "Home depot");
        // This extra opens the list as a picker for a booking, which is why tapping a row at the
        // end returns it as a result.
        Intent pick = new Intent().putExtra("START_CLIENT_DESTINATIONS_FROM_NEW_DRAROLIN_EXTRA", true);
        ClientDestinationsActivity list = AppDriver.launch(ClientDestinationsActivity.class, pick).get();
        AppDriver.settle(500);
        assertEquals(2, count(list));

        // the search asks the server once the typing stops
        list.findViewById(R.id.search_img).performClick();
        list.searchEditText.setText("depot");
        // Two seconds of settling lets the pause after typing pass, so the search request is made.
        AppDriver.settle(2000);
        assertEquals(1, count(list));
        assertEquals("Home depot", title(list, 0));

        // After the search "Home depot" is the only row, so option 0 edits it.
        menu(list, 0, 0);
        Intent started = AppDriver.nextScreen(list, 3000);
        AddDestinationActivity edit = AppDriver.launch(AddDestinationActivity.class, started).get();
        AppDriver.settle(300);
        assertEquals("Home depot", edit.favoriteEt.getText().toString());
        edit.favoriteEt.setText("Main depot");
        saveAndReturn(list, started, edit);
        assertNull(row("Home depot"));
        // The renamed row keeps the contact number seeded for index 1.
        assertEquals("01000000791", row("Main depot").get("contact_number").getAsString());
        // The list reloads unfiltered after the edit, so both destinations show again.
        assertEquals(2, count(list));

        // Option 1 on the row now at position 0, which is "Port warehouse", asks for confirmation
        // in a dialog tagged "SUCCESS_MESSAGE".
        menu(list, 0, 1);
        AppDriver.settle(100);
        DialogFragment confirm = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("SUCCESS_MESSAGE");
        confirm.getView().findViewById(R.id.positiveButton).performClick();
        AppDriver.settle(1000);
        assertNull("the destination is deleted", row("Port warehouse"));
        assertEquals(1, count(list));

        // picking one hands it back to the booking that asked for it
        holder(list, list.findViewById(R.id.recycler_view), 0).itemView.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        // The result intent carries the destination as a string under "item", checked by
        // substring.
        assertTrue(Shadows.shadowOf(list).getResultIntent().getStringExtra("item").contains("Main depot"));
    }

    @Test
    public void backAfterASearchKeepsEverySavedDestination() {
        signIn("i7-dest-back@mail.example", "01000000713", "North yard", "City depot");
        ClientDestinationsActivity list = AppDriver.launch(ClientDestinationsActivity.class, new Intent()).get();
        AppDriver.settle(500);
        list.findViewById(R.id.search_img).performClick();
        list.searchEditText.setText("depot");
        AppDriver.settle(2000);
        assertEquals(1, count(list));

        // Going back after a filtered search must leave both destinations, not the single match,
        // in the user data stored in shared preferences.
        list.onBackPressed();
        String stored = list.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE).getString("drarolin_client_user_data", null);
        assertEquals(2, JsonParser.parseString(stored).getAsJsonObject().getAsJsonObject("response_data").getAsJsonArray("client_destination").size());
    }
}
