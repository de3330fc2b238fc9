/*
 * Drives the casual booking flow end to end under Robolectric. A new client and one saved
 * destination are put straight into the backend's store, and the splash screen leads to the home
 * screen, where a slider page opens the pick-up screen. The pick-up is set from a place-search
 * result and then moved on the map, and the drop-off is chosen from the recent-places list; both
 * screens get a date and time through pickTime before their next button. The result is read from
 * the static RequestState, which the two location screens fill in turn.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;
import com.huanhailiuxin.coolviewpager.CoolViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.callbacks3.RequestState;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity;
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.JobLocationItem;
import org.drarolin.nca.splash.ui.SplashActivity;

/** J11: home's casual "book now" sets the pick-up by place search and the map, the drop-off from a recent place. */
@RunWith(RobolectricTestRunner.class)
public class RequestLocationTest {
    /**
     * Reads the shown text of any TextView-based view, EditText included; an id that names another
     * kind of view fails the cast with ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The date and time the pickers hand back: three days on, 10:30. */
    private static void pickTime(RequestDrarolinLocationActivity screen) {
        // The date icon is clicked as a user would, then the picker callbacks are called directly
        // with null for the picker views, so no dialog widget has to be driven.
        screen.findViewById(R.id.date_img).performClick();
        AppDriver.settle(100);
        // Three days past the current clock keeps the time in the future whenever the test runs;
        // Calendar.add rolls the month and year over, so the 30th of a 31-day month becomes the
        // 2nd of the next.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // Calendar.MONTH counts from 0 for January, the same convention onDateSet takes, so it is
        // passed through unchanged.
        screen.getPickupFormView().onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        screen.getPickupFormView().onTimeSet(null, 10, 30, 0);
    }

    @Test
    public void casualPickUpFromPlaceSearchAndDropOffFromARecentPlace() {
        Context context = RuntimeEnvironment.getApplication();
        // The client table is keyed by id, so the new row is found by scanning for its email; if
        // signUp stored no such row, client stays null and the next statement throws
        // NullPointerException.
        AppDriver.signUp("i6-casual@mail.example", "01000000602", "secret1", true);
        JsonObject client = null;
        for (JsonObject row : AppDriver.backend().store.table("client").values()) {
            if ("i6-casual@mail.example".equals(row.get("email").getAsString())) client = row;
        }
        // Marks the phone as verified directly on the stored row rather than through the app's
        // screens.
        client.getAsJsonObject("client_verification").addProperty("phone", true);
        // A saved destination owned by this client; the drop-off checks later read back its name,
        // contact name, id and address, and its coordinates are stored as strings.
        JsonObject saved = new JsonObject();
        saved.addProperty("id", "i6-place");
        saved.addProperty("client_id", client.get("id").getAsString());
        saved.addProperty("name", "Warehouse");
        saved.addProperty("address", "12 Nile Street");
        saved.addProperty("latitude", "30.05");
        saved.addProperty("longitude", "31.24");
        saved.addProperty("contact_name", "Omar");
        saved.addProperty("contact_number", "01011112222");
        AppDriver.backend().store.table("clientdestination").put("i6-place", saved);
        // With credentials stored, the splash screen signs in by itself, and the intent it starts
        // next is the one the home screen is launched with.
        AppDriver.storeCredentials(context, "i6-casual@mail.example", "secret1");
        Intent home = AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000);

        RecentNaqlasActivity homeScreen = AppDriver.launch(RecentNaqlasActivity.class, home).get();
        // The adapter builds page 2 on demand, and instantiateItem returns that page, whose click
        // is the casual book-now entry.
        CoolViewPager slider = homeScreen.findViewById(R.id.sliderPager);
        ((View) slider.getAdapter().instantiateItem(slider, 2)).performClick();
        Intent pickUpIntent = AppDriver.nextScreen(homeScreen, 10000);
        assertNotNull("casual book now went nowhere", pickUpIntent);
        assertEquals(RequestDrarolinLocationActivity.class.getName(), pickUpIntent.getComponent().getClassName());

        // The pick-up screen runs with the home screen's own intent, so it sees the same extras a
        // real hand-off would carry.
        RequestDrarolinLocationActivity pickUp = AppDriver.launch(RequestDrarolinLocationActivity.class, pickUpIntent).get();
        assertEquals("home", RequestState.getRequestType());
        pickUp.findViewById(R.id.search_tv).performClick();
        Intent search = AppDriver.nextScreen(pickUp, 3000);
        // The search field opens the Places autocomplete screen; its answer is then fed back
        // through the activity shadow as if a place had been chosen.
        assertEquals(AutocompleteActivity.class.getName(), search.getComponent().getClassName());
        Place place = Place.builder().setId("p1").setName("Tahrir Square").setAddress("Tahrir Square, Cairo")
                .setLatLng(new LatLng(30.0444, 31.2357)).build();
        // The place goes under the places/place extra, where the screen's result handling finds
        // it, and its address is shown as given.
        shadowOf(pickUp).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("places/place", place));
        assertEquals("Tahrir Square, Cairo", text(pickUp, R.id.address_tv));
        // then the pin is dragged a little on the map
        pickUp.getMap().performGesture(CameraUpdateFactory.newLatLng(new LatLng(30.0450, 31.2360)));
        // Moving the camera plays the part of dragging the pin; after a short settle the address
        // field shows the new point's coordinates, 30.0450 and 31.2360 printed as 30.045 and
        // 31.236.
        AppDriver.settle(100);
        assertEquals("30.045, 31.236", text(pickUp, R.id.address_tv));
        ((EditText) pickUp.findViewById(R.id.favorite_et)).setText("Square");
        // Only the pick-up gets a typed favorite name; the drop-off takes its name from the saved
        // place.
        pickTime(pickUp);
        pickUp.findViewById(R.id.next_btn).performClick();
        Intent dropOffIntent = AppDriver.nextScreen(pickUp, 3000);
        // The same activity class serves the drop-off, told apart by the LOCATION_TYPE_EXTRA
        // extra.
        assertEquals("DROP_OFF", dropOffIntent.getStringExtra("LOCATION_TYPE_EXTRA"));

        RequestDrarolinLocationActivity dropOff = AppDriver.launch(RequestDrarolinLocationActivity.class, dropOffIntent).get();
        RecyclerView recent = dropOff.findViewById(R.id.recent_locations_list);
        // The list is measured by hand, 1000 px wide and at most 2000 px tall, and then laid out
        // so the RecyclerView creates its rows; findViewHolderForAdapterPosition returns null for
        // a row that has not been laid out.
        recent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        recent.layout(0, 0, 1000, recent.getMeasuredHeight());
        // Row 0 is the one destination seeded above for this client.
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Warehouse", text(dropOff, R.id.favorite_et));
        assertEquals("Omar", text(dropOff, R.id.contact_info_name_et));
        pickTime(dropOff);
        dropOff.findViewById(R.id.next_btn).performClick();
        Intent details = AppDriver.nextScreen(dropOff, 3000);
        assertEquals(RequestDrarolinDetailsActivity.class.getName(), details.getComponent().getClassName());

        // One entry per location screen, in the order they were finished: type 1 is the pick-up,
        // whose latitude 30.045 is the dragged point and not the search result's 30.0444, and type
        // 2 is the drop-off, which keeps the saved place's id and address.
        assertEquals(2, RequestState.jobLocation.size());
        JobLocationItem first = RequestState.jobLocation.get(0);
        JobLocationItem second = RequestState.jobLocation.get(1);
        assertEquals("1", first.getLocationTypeId());
        assertEquals("30.045", first.getLatitude());
        assertEquals("2", second.getLocationTypeId());
        assertEquals("i6-place", second.getClientDestinationId());
        assertEquals("12 Nile Street", second.getAddress());
    }
}
