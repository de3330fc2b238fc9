/*
 * Checks the my-bookings list, a group's jobs and their pager by writing rows straight into the
 * backend's store and then driving the screens. row parses a single-quoted JSON text, gives it the
 * store's next id and files it in the named table. group and job build on row with fixed fields,
 * and each job gets the shared ROUTE stops. The first test goes from home's show-all through the
 * tabs and the search to a scheduled group's twelve jobs. The second checks paging by ten rows and
 * the type filter.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasJobListActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/** J16: home's "show all" lists my bookings by tab and search, paged and filtered by type; a group's jobs open by their state. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsListTest {
    /**
     * Written with single quotes, which row turns into double quotes before parsing: two stops, a
     * pickup and a dropoff, added to every job made by job.
     */
    static final String ROUTE = "'job_location':[{'latitude':'30.05','longitude':'31.23','location_type':'pickup','address':'Nasr City'},"
            + "{'latitude':'30.10','longitude':'31.30','location_type':'dropoff','address':'Heliopolis'}]";

    private static JsonObject row(String table, String json) {
        // Every single quote becomes a double quote, so a value cannot hold an apostrophe.
        JsonObject row = JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject();
        // The id from nextId is written into the row and also used as its key in the table.
        String id = String.valueOf(AppDriver.backend().store.nextId());
        row.addProperty("id", id);
        AppDriver.backend().store.table(table).put(id, row);
        return row;
    }

    private static JsonObject group(String client, String code, String status) {
        // The caller gives client, code and status; the rest is fixed: a casual, non-towing group
        // priced 1500.
        return row("jobgroup", "{'client_id':'" + client + "','job_group_code':'" + code + "','job_status_group_namespace':'" + status
                + "','job_type_namespace':'casual','job_level':'Casual','truck_type_name':'Jumbo','total_client_price':1500,'is_towing':'0'}");
    }

    private static JsonObject job(JsonObject group, String code) {
        // The job links to its group by the group's store id, which is why group returns the row.
        return row("job", "{'job_group_id':'" + group.get("id").getAsString() + "','job_code':'" + code + "','job_type_namespace':'casual',"
                + "'total_client_price':750," + ROUTE + "}");
    }

    private static String signedInClient(String email, String mobile) {
        // Signs up and signs in through the splash, then finds the client id by scanning the
        // client table for the e-mail; no match fails the test.
        AppDriver.signUp(email, mobile, "secret1", true);
        AppDriver.storeCredentials(RuntimeEnvironment.getApplication(), email, "secret1");
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(SplashActivity.class, new Intent()).get(), 10000));
        for (JsonObject client : AppDriver.backend().store.table("client").values()) {
            if (email.equals(client.get("email").getAsString())) return client.get("id").getAsString();
        }
        throw new AssertionError("no account");
    }

    /**
     * Reads the code text of a row that must already have a view holder.
     */
    private static String code(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.code_tv)).getText().toString();
    }

    @Test
    public void homeShowAllListsBookingsByTabAndSearchAndOpensAGroupsJobs() {
        String client = signedInClient("i8-list@mail.example", "01000000801");
        // One request group and two scheduled ones. Only the first scheduled group gets jobs,
        // twelve of them, so its job list must go past its first page.
        group(client, "I8REQ", "request");
        JsonObject scheduled = group(client, "I8SCH1", "scheduled");
        group(client, "I8SCH2", "scheduled");
        JsonObject first = job(scheduled, "I8J1");
        for (int i = 2; i <= 12; i++) job(scheduled, "I8J" + i);

        Activity home = AppDriver.launch(RecentNaqlasActivity.class, new Intent()).get();
        home.findViewById(R.id.showAllBtn).performClick();
        Intent next = AppDriver.nextScreen(home, 5000);
        assertEquals(MyNaqlasListActivity.class.getName(), next.getComponent().getClassName());
        MyNaqlasListActivity screen = AppDriver.launch(MyNaqlasListActivity.class, next).get();
        AppDriver.settle(1500);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("the requests tab holds my one request", 1, list.getAdapter().getItemCount());
        assertEquals("#I8REQ", code(list, 0));

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        AppDriver.settle(1500);
        assertEquals("the scheduled tab, newest first", 2, list.getAdapter().getItemCount());
        assertEquals("#I8SCH2", code(list, 0));
        ((EditText) screen.findViewById(R.id.searchEditText)).setText("sch1");
        AppDriver.settle(2000);
        assertEquals("the search keeps the matching code", 1, list.getAdapter().getItemCount());
        assertEquals("#I8SCH1", code(list, 0));

        // Opening that group must list all twelve jobs, both pages, and show 12 as the total.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = AppDriver.nextScreen(screen, 5000);
        assertEquals(MyNaqlasJobListActivity.class.getName(), next.getComponent().getClassName());
        MyNaqlasJobListActivity jobs = AppDriver.launch(MyNaqlasJobListActivity.class, next).get();
        AppDriver.settle(1500);
        RecyclerView jobList = jobs.findViewById(R.id.myNaqlasJobsList);
        assertEquals("its first page and the next", 12, jobList.getAdapter().getItemCount());
        assertEquals("12", ((TextView) jobs.findViewById(R.id.all_items_counr_tv)).getText().toString());
        // A job row opens the scheduled screen; its job_group_id extra carries the first job's own
        // id.
        jobList.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = AppDriver.nextScreen(jobs, 5000);
        assertEquals(MyNaqlasScheduledActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.get("id").getAsString(), next.getStringExtra("job_group_id"));
        // Scrolling to the last row and running the looper for three seconds must move the
        // current-item counter to 12.
        jobList.smoothScrollToPosition(11);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("the counter follows the swipe", "12", ((TextView) jobs.findViewById(R.id.current_item_tv)).getText().toString());
    }

    @Test
    public void theListPagesAsItScrollsAndFiltersByType() {
        String client = signedInClient("i8-pages@mail.example", "01000000802");
        // One towing group without a status plus eleven domestic requests makes twelve groups in
        // all.
        row("jobgroup", "{'client_id':'" + client + "','job_group_code':'I8TOW','is_towing':'1','total_client_price':420}");
        for (int i = 1; i <= 11; i++) group(client, "I8D" + i, "request").addProperty("truck_type_group_namespace", "domestic");
        MyNaqlasListActivity screen = AppDriver.launch(MyNaqlasListActivity.class, new Intent()).get();
        AppDriver.settle(1500);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Ten rows load first. Scrolling to row 9, the last loaded, fetches the next page and
        // brings the count to twelve.
        assertEquals("the first page", 10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        AppDriver.settle(1500);
        assertEquals("the next page joins it", 12, list.getAdapter().getItemCount());

        screen.findViewById(R.id.filterText).performClick();
        AppDriver.settle(500);
        RecyclerView types = ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DRAROLIN_TYPE_DIALOG"))
                .getView().findViewById(R.id.recyclerList);
        // Row 3 of the type sheet is the towing filter: one group is left and the filter text
        // reads Towing.
        types.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppDriver.settle(1500);
        assertEquals("towing only", 1, list.getAdapter().getItemCount());
        assertEquals("Towing", ((TextView) screen.findViewById(R.id.filterText)).getText().toString());
    }
}
