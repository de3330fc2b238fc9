/*
 * Exercises the SDK's feature request screens against an in-process vendor store. Rows are
 * inserted directly into its tables, the screens are driven through their views, and waits poll
 * until the store or the UI reflects each action. Helpers return the fragment the SDK's container
 * currently holds, the first toolbar action of a fragment, and a request's list position by its
 * numeric id. The tests cover listing, opening, voting and commenting, and a completed status that
 * disables voting. They also cover a fetch failure with a retry and adding a new request.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import addcomment.AddCommentFragment;
import app.session.UserSession;
import featurerequest.details.FeatureDetailsFragment;
import featureslist.AddFeatureFragment;
import vendor.VendorStore;

/**
 * S12 feature requests, from the prompt: listed from the vendor stand-in, opened, voted, commented,
 * added; a list that can't be fetched offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureRequestsTest {
    /**
     * Obtained through AppDriver, so rows inserted here are what the SDK fetches; insert returns
     * each row's id as a string.
     */
    private final VendorStore store = AppDriver.vendor().store;

    private static void waitFor(String what, BooleanSupplier condition) {
        // Delegates to SdkPrompt.waitFor; the what string names the condition being waited on.
        SdkPrompt.waitFor(what, condition);
    }

    private static Fragment shown(FragmentActivity activity) {
        // Returns whichever fragment the container holds at the moment, which changes as clicks
        // move between the list, details and the two forms.
        return activity.getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container);
    }

    private static View toolbarAction(Fragment fragment) {
        // The first child of the toolbar's action group; the tests use it as the add button on the
        // list and as submit on the forms.
        return ((ViewGroup) fragment.requireView().findViewById(R.id.ib_fr_toolbar_actions)).getChildAt(0);
    }

    /**
     * List item ids are the store's string ids parsed as longs. It returns -1 until the adapter
     * holds the row, which lets waits poll on >= 0. A non-numeric id makes Long.parseLong throw
     * NumberFormatException.
     */
    private static int position(ListView list, String id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemIdAtPosition(i) == Long.parseLong(id)) return i;
        }
        return -1;
    }

    private String addFeatureOnTheStandIn(String title) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("description", "Tell me when the truck is five minutes away");
        // Status 2 is the value the details screen must show as Planned.
        row.addProperty("status", 2);
        row.addProperty("creator_name", "Huda");
        row.addProperty("created_at", System.currentTimeMillis());
        return store.insert("feature_requests", row);
    }

    @Test
    public void aFeatureRequestIsListedOpenedVotedAndCommented() {
        String id = addFeatureOnTheStandIn("Arrival alerts");
        // Reaches the screen through the SDK prompt by its entry label, where the other tests
        // launch the activity directly.
        FragmentActivity activity = SdkPrompt.open(SdkPrompt.pick("Feature requests"), FeaturesRequestActivity.class);
        ListView list = activity.findViewById(R.id.ib_fr_features_list);
        // The list loads asynchronously, so the click must wait until the inserted row has a
        // position.
        waitFor("the stand-in's request is listed", () -> position(list, id) >= 0);
        list.performItemClick(null, position(list, id), Long.parseLong(id));
        // Gives the transaction to the details fragment time to run before shown() is read.
        AppDriver.settle(100);
        FeatureDetailsFragment details = (FeatureDetailsFragment) shown(activity);
        assertEquals("Arrival alerts", details.titleView.getText().toString());
        assertEquals("Planned", details.statusView.getText().toString());

        details.voteLayout.performClick();
        // The vote is matched by feature id and by the session's uuid, so it proves this user
        // voted, not merely that some vote exists.
        waitFor("the vote reaches the stand-in", () -> store.table("feature_votes").values().stream()
                .anyMatch(v -> v.get("feature_id").getAsString().equals(id) && v.get("uuid").getAsString().equals(UserSession.getUuid())));
        AppDriver.settle(50);
        // The request was inserted with no votes, so one vote makes the count 1.
        assertEquals("1", details.voteCountView.getText().toString());

        activity.findViewById(R.id.tv_add_comment).performClick();
        AppDriver.settle(100);
        AddCommentFragment comment = (AddCommentFragment) shown(activity);
        // Counts comments before the empty submit, so the count afterwards can show that nothing
        // was sent.
        int comments = store.table("feature_comments").size();
        toolbarAction(comment).performClick();
        // The error is set during the click itself, before any settling.
        assertNotNull("an empty comment is refused", comment.commentView.getError());
        // Settling first gives any request time to land, so an unchanged count means nothing was
        // sent.
        AppDriver.settle(100);
        assertEquals("nothing is sent for it", comments, store.table("feature_comments").size());

        comment.commentView.setText("Please also by SMS");
        toolbarAction(comment).performClick();
        waitFor("the comment reaches the stand-in", () -> store.table("feature_comments").values().stream()
                .anyMatch(c -> c.get("feature_id").getAsString().equals(id) && c.get("body").getAsString().equals("Please also by SMS")));
        // The adapter stays null until the details load their timeline, hence the null check
        // inside the wait.
        waitFor("the details list the comment", () -> details.commentsAdapter != null && details.commentsAdapter.getCount() == 1);
        assertEquals("Please also by SMS", ((TextView) details.commentsAdapter.getView(0, null, details.commentsListView)
                .findViewById(R.id.ib_fr_comment_body)).getText().toString());
    }

    @Test
    public void aRequestWhoseNewestStatusIsCompletedOffersNoVoteNorComment() {
        String id = addFeatureOnTheStandIn("Cash on delivery");
        long date = System.currentTimeMillis();
        for (int status : new int[] {0, 2, 4}) { // a comment, then Planned, then Completed
            JsonObject row = new JsonObject();
            row.addProperty("feature_id", id);
            // date++ gives the three rows strictly increasing dates, so Completed (4) is the
            // newest entry and the comment the oldest.
            row.addProperty("date", date++);
            // Comments carry a body and go to feature_comments; status changes carry the status
            // and go to feature_status_changes.
            if (status == 0) row.addProperty("body", "Any news?"); else row.addProperty("status", status);
            store.insert(status == 0 ? "feature_comments" : "feature_status_changes", row);
        }
        FragmentActivity activity = AppDriver.launch(FeaturesRequestActivity.class, new Intent()).get();
        ListView list = activity.findViewById(R.id.ib_fr_features_list);
        waitFor("the request is listed", () -> position(list, id) >= 0);
        list.performItemClick(null, position(list, id), Long.parseLong(id));
        AppDriver.settle(100);
        FeatureDetailsFragment details = (FeatureDetailsFragment) shown(activity);
        // Three entries: the comment and both status changes appear in one timeline.
        waitFor("the timeline shows", () -> details.commentsAdapter != null && details.commentsAdapter.getCount() == 3);
        assertFalse("no vote", details.voteLayout.isEnabled());
        assertEquals("no comment", View.GONE, details.addCommentLayout.getVisibility());
    }

    @Test
    public void aRequestWhoseOnlyNewsIsCompletedOffersNoVote() {
        String id = addFeatureOnTheStandIn("Fuel surcharge");
        JsonObject row = new JsonObject();
        row.addProperty("feature_id", id);
        row.addProperty("date", System.currentTimeMillis());
        // A single Completed change and no comments, so the timeline below holds exactly one
        // entry.
        row.addProperty("status", 4);
        store.insert("feature_status_changes", row);
        FragmentActivity activity = AppDriver.launch(FeaturesRequestActivity.class, new Intent()).get();
        ListView list = activity.findViewById(R.id.ib_fr_features_list);
        waitFor("the request is listed", () -> position(list, id) >= 0);
        list.performItemClick(null, position(list, id), Long.parseLong(id));
        AppDriver.settle(100);
        FeatureDetailsFragment details = (FeatureDetailsFragment) shown(activity);
        waitFor("the timeline shows", () -> details.commentsAdapter != null && details.commentsAdapter.getCount() == 1);
        assertFalse("no vote", details.voteLayout.isEnabled());
    }

    @Test
    public void aListThatCantBeFetchedOffersARetryInASnackbarThatGoesAway() {
        String id = addFeatureOnTheStandIn("Dark map");
        // The SDK reads its base URL from this property; the current value is kept so the finally
        // block can put it back.
        String vendorUrl = System.getProperty("drarolin.sdk.url");
        // A local address the fetch is expected to fail against, which brings up the error
        // snackbar.
        System.setProperty("drarolin.sdk.url", "http://127.0.0.1:9");
        FragmentActivity activity;
        try {
            activity = AppDriver.launch(FeaturesRequestActivity.class, new Intent()).get();
            waitFor("the snackbar shows", () -> activity.findViewById(R.id.ib_fr_snackbar_text) != null);
        } finally {
            // Restored before the retry is clicked, so the retry reaches the vendor store and
            // succeeds.
            System.setProperty("drarolin.sdk.url", vendorUrl);
        }
        assertEquals("Feature requests could not be loaded", ((TextView) activity.findViewById(R.id.ib_fr_snackbar_text)).getText().toString());
        activity.findViewById(R.id.ib_fr_snackbar_action).performClick();
        ListView list = activity.findViewById(R.id.ib_fr_features_list);
        waitFor("the retry lists the request", () -> position(list, id) >= 0);
        // Advances the main looper by three seconds so the snackbar's timed dismissal can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("the snackbar is gone", activity.findViewById(R.id.ib_fr_snackbar_text));
    }

    @Test
    public void aNewFeatureRequestIsAddedAndThanked() {
        FragmentActivity activity = AppDriver.launch(FeaturesRequestActivity.class, new Intent()).get();
        // Lets the list fragment attach so toolbarAction has a view to read.
        AppDriver.settle(100);
        // On the list fragment the first toolbar action opens the add-feature form.
        toolbarAction(shown(activity)).performClick();
        AppDriver.settle(100);
        AddFeatureFragment form = (AddFeatureFragment) shown(activity);
        // Submitting with an empty title must set an error on the title field.
        toolbarAction(form).performClick();
        assertNotNull("a request without a title is refused", form.titleView.getError());

        form.titleView.setText("Pay by bank transfer");
        toolbarAction(form).performClick();
        waitFor("the request reaches the stand-in", () -> store.table("feature_requests").values().stream()
                .anyMatch(r -> r.get("title").getAsString().equals("Pay by bank transfer")));
        // The thanks dialog is found by its fragment tag in the activity's fragment manager.
        waitFor("the thanks dialog shows", () -> activity.getSupportFragmentManager().findFragmentByTag("thanks_dialog_fragment") != null);
        ListView list = activity.findViewById(R.id.ib_fr_features_list);
        // The list is looked up after the form was shown and may be null, hence the null check in
        // the wait.
        waitFor("the list shows it", () -> list != null && list.getCount() >= 1);
    }
}
