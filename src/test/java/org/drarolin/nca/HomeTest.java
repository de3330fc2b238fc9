/*
 * Covers the home screen reached from the splash: the recent bookings list, the slider of booking
 * types, and the verification prompts that block a type until its gate is met. Static helpers
 * write data straight into the backend store. account() signs up and sets the client's
 * verification flags, booking() adds a job group, and home() stores credentials, runs the splash
 * and waits for the list or the empty text. texts() flattens a view tree into newline-separated
 * text so tests can search what is shown. page() and prompted() find and click slider pages.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.drarolin.nca.more.MoreActivity;
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity;
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity;
import org.drarolin.nca.notifications.NotificationsListActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

import backend.Store;

/** J08 home: the account's recent bookings, the "book now" slider with its verification gates, the ways out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Order matters: account() marks every gate before firstUnmetGate as met, and that gate and
     * every later one as unmet.
     */
    private static final String[] GATES = {"phone", "email", "company_profile", "company_register", "tax_card"};

    /** An account whose gates up to (not including) the named one are met; null meets them all. */
    static JsonObject account(String email, String mobile, String firstUnmetGate) {
        AppDriver.signUp(email, mobile, "secret1", true);
        // Finds the new client among all clients by e-mail.
        for (JsonObject client : AppDriver.backend().store.table("client").values()) {
            if (!email.equals(client.get("email").getAsString())) continue;
            boolean met = true;
            for (String gate : GATES) {
                // Once the named gate is reached, met stays false for the rest; "email" leaves
                // phone true and the other four false. With null no gate matches and all five are
                // true.
                if (gate.equals(firstUnmetGate)) met = false;
                client.getAsJsonObject("client_verification").addProperty(gate, met);
            }
            return client;
        }
        // Reached only when no client with this e-mail exists after sign-up.
        throw new AssertionError("no account " + email);
    }

    /** A booking of the client, as the stand-in keeps job groups. */
    static JsonObject booking(JsonObject client, String code, String status) {
        Store store = AppDriver.backend().store;
        // The id comes from the store's counter as a string, the same form the details intent
        // carries as job_group_id.
        String id = String.valueOf(store.nextId());
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        // client_id ties the group to its account; the first test checks that home lists only the
        // signed-in client's groups.
        group.addProperty("client_id", client.get("id").getAsString());
        group.addProperty("job_group_code", code);
        group.addProperty("group_status_name", "Requested");
        group.addProperty("job_status_group_namespace", status);
        group.addProperty("job_type_namespace", "job_group");
        group.addProperty("truck_type_name", "Jumbo");
        group.addProperty("created_at", "2026-12-15 10:30:00");
        store.table("jobgroup").put(id, group);
        return group;
    }

    /** Signs the account in through the splash and opens home as the splash leaves for it. */
    static RecentNaqlasActivity home(Context context, String email) {
        AppDriver.storeCredentials(context, email, "secret1");
        // Waits up to ten seconds for the splash to decide where to go; for these accounts it must
        // go home.
        Intent next = AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000);
        assertNotNull("the splash went nowhere", next);
        assertEquals(RecentNaqlasActivity.class.getName(), next.getComponent().getClassName());
        // Home is launched with the splash's own intent, so any extras the splash set reach it.
        RecentNaqlasActivity home = AppDriver.launch(RecentNaqlasActivity.class, next).get();
        ViewGroup list = home.findViewById(R.id.recentList);
        // Polls up to 100 times at 100 ms each until a "#"-prefixed booking code shows or the
        // empty text becomes visible. It returns without failing if neither happens, so the test's
        // own assertions catch that case.
        for (int i = 0; i < 100 && !texts(list).contains("#") && home.findViewById(R.id.emptyText).getVisibility() != View.VISIBLE; i++) {
            AppDriver.settle(100);
        }
        return home;
    }

    static String texts(View view) {
        // A TextView ends the recursion with its text plus a newline, so sibling texts don't run
        // together.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // Views that are neither TextView nor ViewGroup add nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String opened(Activity from, View click) {
        click.performClick();
        // nextScreen waits up to ten seconds for an activity started from that screen and returns
        // null if none is.
        Intent next = AppDriver.nextScreen(from, 10000);
        assertNotNull("nothing opened", next);
        return next.getComponent().getClassName();
    }

    /** The slider page whose title is the given string. */
    private static View page(RecentNaqlasActivity home, int title) {
        ViewGroup pager = home.findViewById(R.id.sliderPager);
        String wanted = home.getString(title);
        // Each of the three pages is selected without animation and then searched, since a
        // ViewPager holds only pages near the current one as children.
        for (int i = 0; i < 3; i++) {
            ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(i, false);
            AppDriver.settle(100);
            for (int c = 0; c < pager.getChildCount(); c++) {
                // Matches by contained text, so a title that is part of another page's text could
                // match that page.
                if (texts(pager.getChildAt(c)).contains(wanted)) return pager.getChildAt(c);
            }
        }
        throw new AssertionError("no slider page " + wanted);
    }

    /** Clicks a slider page that asks for a verification first; confirming opens the screen that verifies. */
    private static String prompted(RecentNaqlasActivity home, int title, int message) {
        page(home, title).performClick();
        AppDriver.settle(300);
        // The prompt is a dialog fragment added under the tag "showErrorDialog".
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("showErrorDialog");
        assertNotNull("no verification prompt", sheet);
        assertEquals(home.getString(message), ((TextView) sheet.requireView().findViewById(R.id.bodyText)).getText().toString());
        // Confirming with the positive button opens the screen that meets the gate.
        return opened(home, sheet.requireView().findViewById(R.id.positiveButton));
    }

    @Test
    public void homeListsTheAccountsBookingsAndOpensThem() {
        JsonObject mine = account("i4-home@mail.example", "01000000401", null);
        JsonObject other = account("i4-other@mail.example", "01000000402", null);
        JsonObject requested = booking(mine, "I4-REQ", "request");
        booking(mine, "I4-SCH", "scheduled");
        booking(other, "I4-NOT-MINE", "request");
        RecentNaqlasActivity home = home(context, "i4-home@mail.example");

        RecyclerView list = home.findViewById(R.id.recentList);
        // A RecyclerView binds only rows near its scroll position, so each index is scrolled to
        // and the visible text is appended. Repeats in the result don't matter because only
        // contains is checked.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.settle(50);
            all.append(texts(list));
        }
        String shown = all.toString();
        assertTrue(shown, shown.contains("#I4-REQ") && shown.contains("#I4-SCH"));
        // The other account's booking must not appear on this account's home.
        assertFalse(shown, shown.contains("I4-NOT-MINE"));

        Intent details = null;
        list.scrollToPosition(0);
        AppDriver.settle(50);
        // Searches the bound rows after scrolling back to the top, stopping at the first row whose
        // click opened a screen.
        for (int i = 0; i < list.getChildCount() && details == null; i++) {
            View row = list.getChildAt(i);
            if (!texts(row).contains("#I4-REQ")) continue;
            row.performClick();
            details = AppDriver.nextScreen(home, 5000);
        }
        assertNotNull("the booking did not open", details);
        assertEquals(MyNaqlasRequestDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the job group's id, not its code.
        assertEquals(requested.get("id").getAsString(), details.getStringExtra("job_group_id"));

        assertEquals(NotificationsListActivity.class.getName(), opened(home, home.findViewById(R.id.notificationsBtn)));
        assertEquals(MoreActivity.class.getName(), opened(home, home.findViewById(R.id.moreBtn)));
        assertEquals(MyNaqlasListActivity.class.getName(), opened(home, home.findViewById(R.id.showAllBtn)));
    }

    @Test
    public void eachSliderChoiceOpensItsBooking() {
        account("i4-verified@mail.example", "01000000403", null);
        RecentNaqlasActivity home = home(context, "i4-verified@mail.example");
        // No booking was added for this account, so the empty text shows.
        assertEquals("no bookings yet", View.VISIBLE, home.findViewById(R.id.emptyText).getVisibility());
        assertEquals(NewDrarolinTowingActivity.class.getName(), opened(home, page(home, R.string.emergency_type)));
        assertEquals(DrarolinTypeActivity.class.getName(), opened(home, page(home, R.string.business_type)));
        // casual first loads the "home" job-level config, then opens the pick-up step
        assertEquals(RequestDrarolinLocationActivity.class.getName(), opened(home, page(home, R.string.casual_type)));
    }

    @Test
    public void anUnmetGateAsksForItsVerification() {
        // "phone" is the first gate, so all five are unmet and the emergency page asks for the
        // mobile number, leading to the profile.
        account("i4-nophone@mail.example", "01000000404", "phone");
        RecentNaqlasActivity home = home(context, "i4-nophone@mail.example");
        assertEquals(UserProfileActivity.class.getName(),
                prompted(home, R.string.emergency_type, R.string.please_confirm_your_mobile_number));

        // "company_profile" leaves phone and email met, so the business page asks for the company
        // profile instead.
        account("i4-nocompany@mail.example", "01000000405", "company_profile");
        home = home(context, "i4-nocompany@mail.example");
        assertEquals(CompanyProfileActivity.class.getName(),
                prompted(home, R.string.business_type, R.string.complete_company_profile_message));
    }
}
