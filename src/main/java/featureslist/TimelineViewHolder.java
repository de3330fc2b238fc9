/*
 * Shows feature requests in a list backed by the shared list in FeedbackManager. initViews fills
 * it from the stored rows on a background task and also asks the server; replaceAll merges the
 * server's answer into the store, and the reloaded rows replace the list. Every change to the
 * shared list goes through show, on the main thread, before the adapter is notified. Opening a row
 * or the add action replaces the fragment container and pushes a back-stack entry.
 */
package featureslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.instabug.featuresrequest.ui.custom.Snackbar;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.clicks.ActionHolder;
import app.task.TaskRunner;
import app.ui.util.FeatureRequestStatusBinder;
import featurerequest.details.FeatureDetailsFragment;
import feedback.FeatureRequestStore;
import logging.Logger2;
import model.Feature;
import network.FeedbackManager;
import network.FeedbackService;
import org.drarolin.nca.R;
import toolbar.ToolbarFragment;
import ui.BasePresenter;

/**
 * The list of feature requests: the stored ones at once, then the server's list (kept in the
 * store). A row opens the request's details; the toolbar's add action opens the new request form.
 * When the list can't be fetched a snackbar says so and offers to retry.
 */
public class TimelineViewHolder extends ToolbarFragment<BasePresenter> implements TimelineHolder {
    public BaseAdapter adapter;
    public ListView listView;

    @Override
    public int getLayoutResId() {
        return R.layout.ib_fr_features_list_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return getLocalizedString(R.string.feature_requests_list);
    }

    @Override
    public ActionHolder getNavigationAction() {
        return new ActionHolder(R.drawable.ibg_core_ic_back, R.string.feature_request_go_back, this::close, 1);
    }

    @Override
    public void addToolbarActions() {
        actions.add(new ActionHolder(R.drawable.ibg_fr_ic_add, R.string.feature_request_str_add_feature, this::openAddFeature, 2));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.ib_fr_features_list);
        adapter = new FeaturesAdapter();
        listView.setAdapter(adapter);
        // The click position indexes the same shared list the adapter counts, so row and feature
        // match while that list changes only inside show.
        listView.setOnItemClickListener((parent, row, position, id) -> openDetails(FeedbackManager.getInstance().features.get(position)));
        // The database read runs off the main thread, and its result and the server's may arrive
        // in either order; the list shows whichever is posted last.
        TaskRunner.execute(() -> show(FeatureRequestStore.load()));
        fetchFeatures();
    }

    public void fetchFeatures() {
        FeedbackService.getInstance().fetchFeatures(new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                try {
                    // The body is read as a JSON object whose "feature_requests" array holds one
                    // object per request, so {"feature_requests":[{...},{...}]} gives two
                    // features.
                    JSONArray rows = new JSONObject(String.valueOf(response.getResponseBody())).getJSONArray("feature_requests");
                    List<Feature> features = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) features.add(Feature.fromJson(rows.getJSONObject(i)));
                    // replaceAll returns the stored rows reloaded newest first, so the list does
                    // not follow the server's order.
                    show(FeatureRequestStore.replaceAll(features));
                } catch (JSONException e) {
                    // A malformed body is handled like a failed request: it is logged and offered
                    // for retry.
                    onFailed(e);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                Logger2.w("FeaturesList", "feature requests not fetched: " + error.getMessage());
                TaskRunner.runOnMainThread(() -> {
                    // The callback can arrive after the fragment's view is gone; with no root view
                    // there is nothing to attach the snackbar to, so it is skipped.
                    if (rootView == null) return;
                    Snackbar snackbar = Snackbar.make(rootView, getLocalizedString(R.string.feature_request_str_not_loaded), 0);
                    snackbar.setAction(getLocalizedString(R.string.feature_request_str_retry), v -> fetchFeatures());
                    snackbar.show();
                });
            }
        });
    }

    private void show(List<Feature> features) {
        TaskRunner.runOnMainThread(() -> {
            // Clearing and refilling in place keeps the one list object that the adapter and the
            // click listener both read.
            FeedbackManager.getInstance().features.clear();
            FeedbackManager.getInstance().features.addAll(features);
            adapter.notifyDataSetChanged();
        });
    }

    public void openDetails(Feature feature) {
        FeatureDetailsFragment details = new FeatureDetailsFragment();
        Bundle arguments = new Bundle();
        // The details screen gets the feature under "key_feature" and a reference back to this
        // screen, so it can tell the list when the user changed the request.
        arguments.putSerializable("key_feature", feature);
        details.setArguments(arguments);
        details.timelineHolder = this;
        // The back-stack entry makes back return to this list.
        getParentFragmentManager().beginTransaction().replace(R.id.instabug_fragment_container, details).addToBackStack("feature_details").commit();
    }

    public void openAddFeature() {
        getParentFragmentManager().beginTransaction().replace(R.id.instabug_fragment_container, new AddFeatureFragment()).addToBackStack("add_feature").commit();
    }

    private class FeaturesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return FeedbackManager.getInstance().features.size();
        }

        @Override
        public Feature getItem(int position) {
            return FeedbackManager.getInstance().features.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row gets its title, vote count, comment count and status set again, so
            // nothing from its previous feature remains.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_fr_feature_item, parent, false);
            Feature feature = getItem(position);
            ((TextView) row.findViewById(R.id.ib_fr_feature_title)).setText(feature.title);
            ((TextView) row.findViewById(R.id.ib_toolbar_vote_count)).setText(String.valueOf(feature.votes));
            ((TextView) row.findViewById(R.id.ib_features_request_comment_count)).setText(getLocalizedFormattedString(R.string.feature_request_comments_count, feature.commentsCount));
            FeatureRequestStatusBinder.setFeatureStatus(feature.status, feature.statusString, row.findViewById(R.id.instabug_txt_feature_request_status), parent.getContext());
            return row;
        }
    }
}
