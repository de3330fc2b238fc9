/*
 * Exercises the app's notifications against the backend store held by AppDriver. notification()
 * writes unread rows straight into its "notification" table, and the tests then open the list from
 * the home screen, filter it, sort it and tap its rows. push() hands a messaging payload to the
 * app's message service. Whether that payload becomes a system notification or an in-app alert
 * depends on the process lifecycle state. Two tests force that state to CREATED and restore it in
 * a finally block, so later tests are not left in the background. Posted notifications are read
 * from Robolectric's shadow of the NotificationManager.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.notifications.FirebaseInstanceIdService;
import org.drarolin.nca.notifications.NotificationsListActivity;

/** J23: today's unread notifications; reading one marks it read, then it opens its booking; a push becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * The Robolectric application, used to reach the notification manager and to open the home
     * screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds one unread, visible notification for the client about the booking, keyed by a fresh
     * id from the store. The returned object is the stored row itself, so a test can read later
     * changes made to it, such as read_status.
     */
    private static JsonObject notification(JsonObject client, JsonObject booking, String title, String createdAt) {
        String id = String.valueOf(AppDriver.backend().store.nextId());
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("client_id", client.get("id").getAsString());
        row.addProperty("title", title);
        row.addProperty("description", "About " + booking.get("job_group_code").getAsString());
        row.addProperty("created_at", createdAt);
        row.addProperty("read_status", "0");
        row.addProperty("is_hidden", false);
        row.addProperty("job_group_id", booking.get("id").getAsString());
        row.addProperty("job_code", booking.get("job_group_code").getAsString());
        row.addProperty("job_type_namespace", "job_group");
        row.addProperty("client_app_action", "job_group");
        row.addProperty("chosen_type", "request");
        AppDriver.backend().store.table("notification").put(id, row);
        return row;
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNotificationIsMarkedReadThenOpensItsBooking() {
        JsonObject client = HomeTest.account("i4-notes@mail.example", "01000000406", null);
        JsonObject booking = HomeTest.booking(client, "I4-NOTE", "request");
        // Formatted with the root locale so the digits stay ASCII whatever the default locale is;
        // this timestamp is the current day, which the list shows by default.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        JsonObject today = notification(client, booking, "I4 priced today", now);
        // Dated far in the past, so the default filter of today hides it.
        notification(client, booking, "I4 old news", "2020-01-01 10:00:00");

        RecentNaqlasActivity home = HomeTest.home(context, "i4-notes@mail.example");
        home.findViewById(R.id.notificationsBtn).performClick();
        // Waits up to 5 seconds for the screen the button starts and returns its Intent.
        Intent open = AppDriver.nextScreen(home, 5000);
        assertEquals(NotificationsListActivity.class.getName(), open.getComponent().getClassName());
        NotificationsListActivity screen = AppDriver.launch(NotificationsListActivity.class, open).get();
        // Gives the list time to load before it is read.
        AppDriver.settle(1500);

        ViewGroup list = screen.findViewById(R.id.recycler_view);
        String shown = HomeTest.texts(list);
        assertTrue(shown, shown.contains("I4 priced today"));
        assertFalse("only today's", shown.contains("I4 old news"));
        // The header ends with the unread count in brackets: one, because the old notification is
        // filtered out.
        assertTrue(((TextView) screen.findViewById(R.id.textView19)).getText().toString().endsWith("(1)"));

        // The first tap only marks the notification read, turning its read_status into "1" and the
        // count into (0); a second tap on the same row opens the booking.
        View row = list.getChildAt(0);
        row.performClick();
        AppDriver.settle(1500);
        assertEquals("read on the stand-in", "1", today.get("read_status").getAsString());
        assertTrue(((TextView) screen.findViewById(R.id.textView19)).getText().toString().endsWith("(0)"));

        list.getChildAt(0).performClick();
        Intent details = AppDriver.nextScreen(screen, 5000);
        assertNotNull("the booking did not open", details);
        assertEquals(MyNaqlasRequestDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(booking.get("id").getAsString(), details.getStringExtra("job_group_id"));
    }

    /** Picks a row of the list sheet shown under the tag. */
    private static void pick(NotificationsListActivity screen, String tag, int row) {
        // Waits for the sheet to be shown before looking it up by its tag; the assertion names the
        // tag when the sheet is absent.
        AppDriver.settle(300);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no sheet " + tag, sheet);
        RecyclerView rows = sheet.requireView().findViewById(R.id.recyclerList);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppDriver.settle(1500);
    }

    @Test
    public void theFilterSheetListsAllOrADayAndTheSortSheetSortsUnreadFirst() {
        JsonObject client = HomeTest.account("i4-sort@mail.example", "01000000411", null);
        JsonObject booking = HomeTest.booking(client, "I4-SORT", "request");
        notification(client, booking, "I4 today", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        // Dated in a past year, outside the default filter of today.
        notification(client, booking, "I4 last year", "2025-01-01 10:00:00");
        RecentNaqlasActivity home = HomeTest.home(context, "i4-sort@mail.example");
        home.findViewById(R.id.notificationsBtn).performClick();
        NotificationsListActivity screen = AppDriver.launch(NotificationsListActivity.class, AppDriver.nextScreen(home, 5000)).get();
        AppDriver.settle(1500);
        ViewGroup list = screen.findViewById(R.id.recycler_view);
        assertFalse(HomeTest.texts(list).contains("I4 last year"));

        screen.findViewById(R.id.todayText).performClick();
        // Row 0 of the date sheet lists every notification. The count then reads (2), so neither
        // row is listed twice.
        pick(screen, "DATE_DIALOG", 0);
        String all = HomeTest.texts(list);
        assertTrue(all, all.contains("I4 today") && all.contains("I4 last year"));
        assertTrue("listed once", ((TextView) screen.findViewById(R.id.textView19)).getText().toString().endsWith("(2)"));

        screen.findViewById(R.id.todayText).performClick();
        // Row 2 of the date sheet opens a date picker. Confirming it without changing the date
        // leaves only today's notification.
        pick(screen, "DATE_DIALOG", 2);
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        assertNotNull("no date picker", picker);
        picker.requireView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        AppDriver.settle(1500);
        String day = HomeTest.texts(list);
        assertTrue(day, day.contains("I4 today") && !day.contains("I4 last year"));

        screen.findViewById(R.id.sortText).performClick();
        // Row 1 of the sort sheet is sort by unread, and the sort label must end with that string.
        pick(screen, "SORT_BY", 1);
        assertTrue(((TextView) screen.findViewById(R.id.sortText)).getText().toString().endsWith(screen.getString(R.string.sort_by_unread)));
    }

    /** A push as the messaging server sends it: one "data" field holding the JSON. */
    private static void push(String bookingId, String branch) {
        // Defaults client_app_action to "job_group", which the tests expect to open the request
        // details screen.
        push(bookingId, branch, "job_group");
    }

    private static void push(String bookingId, String branch, String action) {
        // Only a push whose branch matches the app's is shown: the tests expect "staging" to be
        // dropped and "master" to be posted. client_app_action chooses the screen a tap opens, and
        // job_group_id becomes that screen's extra.
        String data = "{\"title\":\"I4 priced\",\"message\":\"Your booking I4-PUSH has a price\","
                + "\"timestamp\":\"2026-12-16 09:00:00\",\"payload\":{\"branch\":\"" + branch + "\","
                + "\"client_app_action\":\"" + action + "\",\"job_group_id\":\"" + bookingId + "\",\"job_code\":\"I4-PUSH\","
                + "\"job_type_namespace\":\"job_group\",\"chosenType\":\"request\"}}";
        // Robolectric creates and attaches the service so onMessageReceived runs as on a device;
        // the short settle lets any posting finish.
        FirebaseInstanceIdService service = Robolectric.setupService(FirebaseInstanceIdService.class);
        service.onMessageReceived(new RemoteMessage.Builder("client@fcm.example").addData("data", data).build());
        AppDriver.settle(300);
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensItsBooking() {
        // the app is in the background (screens of earlier tests in this JVM were never stopped)
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Lifecycle.State was = process.getCurrentState();
        // CREATED means no screen is started, so the app treats the push as arriving in the
        // background and posts a system notification.
        process.setCurrentState(Lifecycle.State.CREATED);
        try {
            push("4077", "staging");
            assertEquals("another branch's push is dropped", 0, shadowOf(manager()).getAllNotifications().size());
            push("4077", "master");
        } finally {
            // Restored even on failure, so later tests do not run with the app in the background.
            process.setCurrentState(was);
        }

        NotificationManager manager = manager();
        // Only the master push was posted.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("I4 priced", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Your booking I4-PUSH has a price", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The Intent saved in the PendingIntent shows which screen a tap would open.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MyNaqlasRequestDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4077", open.getStringExtra("job_group_id"));
    }

    @Test
    public void aPushWhileTheAppIsInFrontShowsAnAlertThatOpensItsBooking() {
        // a device creates the manifest's providers (here: the one that starts following the
        // app's screens) when the process starts; Robolectric only when asked
        Robolectric.setupContentProvider(InitializationProvider.class, "org.drarolin.nca.androidx-startup");
        // Opening the home screen after the provider has started puts the app in the foreground
        // for the push below.
        JsonObject client = HomeTest.account("i4-alert@mail.example", "01000000410", null);
        JsonObject booking = HomeTest.booking(client, "I4-ALERT", "request");
        RecentNaqlasActivity home = HomeTest.home(context, "i4-alert@mail.example");
        push(booking.get("id").getAsString(), "master");

        NotificationManager manager = manager();
        // With the app in front, no system notification is posted; a snackbar is shown on the home
        // window instead.
        assertEquals("no system notification", 0, shadowOf(manager).getAllNotifications().size());
        TextView alert = home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull("no in-app alert", alert);
        assertTrue(alert.getText().toString().startsWith("I4 priced"));
        ((View) alert.getParent().getParent()).performClick();
        // The tap goes to the snackbar layout two levels above its text, and it must open the
        // booking.
        Intent details = AppDriver.nextScreen(home, 5000);
        assertNotNull("the alert opened nothing", details);
        assertEquals(MyNaqlasRequestDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(booking.get("id").getAsString(), details.getStringExtra("job_group_id"));
    }

    @Test
    public void pushesInTheBackgroundEachOpenTheirOwnBooking() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Lifecycle.State was = process.getCurrentState();
        // Backgrounded as in the first push test, so each push becomes its own system
        // notification.
        process.setCurrentState(Lifecycle.State.CREATED);
        try {
            push("4078", "master");
            push("4079", "master");
            // Action "job" is expected to open the scheduled screen instead of the request
            // details.
            push("4080", "master", "job");
        } finally {
            process.setCurrentState(was);
        }

        java.util.List<Notification> shown = shadowOf(manager()).getAllNotifications();
        assertEquals(3, shown.size());
        // Screen and booking pairs go into a set, so the checks do not depend on the order of
        // posting. Finding all three distinct pairs shows that no notification opens another's
        // booking.
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (Notification each : shown) {
            Intent open = shadowOf(each.contentIntent).getSavedIntent();
            opened.add(open.getComponent().getClassName() + " " + open.getStringExtra("job_group_id"));
        }
        assertTrue(opened.toString(), opened.contains(MyNaqlasRequestDetailsActivity.class.getName() + " 4078"));
        assertTrue(opened.toString(), opened.contains(MyNaqlasRequestDetailsActivity.class.getName() + " 4079"));
        assertTrue(opened.toString(), opened.contains(MyNaqlasScheduledActivity.class.getName() + " 4080"));
    }
}
