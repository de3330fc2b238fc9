/*
 * Shows one feature request's details: title, description, owner, status, date, comment count, a
 * vote button and the comment timeline. onCreate reads the serialized Feature from the arguments
 * and builds the presenter. initViews then binds the views, renders the feature at once and starts
 * a background FeatureTimelineFetcher. When the timeline arrives, FeatureDetailsLoadedTask calls
 * showComments and updateVoteButton, or showNoComments if it is empty. Vote styling is posted to
 * the vote layout as a VoteStyleUpdater, so it runs later on that view's queue.
 */
package featurerequest.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import addcomment.AddCommentFragment;

import app.dispatch.CallbackDispatcher;

import featureslist.TimelineHolder;
import featureslist.TimelineViewHolder;

import app.error.TransportLog;

import java.util.ArrayList;

import model.Feature;
import model.FeatureDetailsResponse;
import model.TimelineItem;
import model.TimelineStatusItem;


import org.drarolin.nca.R;

import app.task.TaskRunner;

import app.clicks.ActionHolder;
import toolbar.ToolbarFragment;

import util.ThemeUtils;

import app.ui.util.ExpandableTextView;
import app.ui.util.FeatureRequestStatusBinder;
import app.ui.util.ListViewUtils;

/**
 * Fragment half of the details screen: the presenter and its tasks drive it only through the
 * FeatureDetailsView methods, while VoteStyleUpdater reads the vote fields below directly, so
 * those fields must stay non-private.
 */
@SuppressLint({"ERADICATE_FIELD_NOT_INITIALIZED"})
public class FeatureDetailsFragment extends ToolbarFragment<FeatureDetailsPresenter> implements FeatureDetailsView {
    public static final int INITIAL_FLAG = 0;
    public LinearLayout addCommentLayout;
    public CommentsAdapter commentsAdapter;
    public TextView commentsCountView;
    public ListView commentsListView;
    public TextView dateView;
    public TextView descView;
    // Starts as the argument passed under "key_feature" and is replaced on each showFeature call;
    // the add-comment click needs its id.
    public Feature feature;
    public TextView ownerView;
    public LinearLayout voteLayout;
    public ImageView voteIconView;
    public TextView voteCountView;
    // Read only in onDestroy, together with timelineHolder, to decide whether the timeline list
    // adapter should be told its data changed.
    public boolean needsRefresh = false;
    // Toggled by the description's more/less runnable, so a later showFeature call renders the
    // description in the state the user last chose.
    public boolean descExpanded = false;
    // Backing list for commentsAdapter; showComments swaps in a new list and a new adapter rather
    // than mutating this one.
    public ArrayList<TimelineItem> comments = new ArrayList<>();
    public LinearLayout noCommentsLayout;
    public TextView statusView;
    public TextView titleView;
    public TimelineHolder timelineHolder;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.feature = (Feature) getArguments().getSerializable("key_feature");
        }
        // The presenter is created here, before initViews runs, because initViews needs it to
        // start the timeline fetch.
        this.presenter = new FeatureDetailsPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ib_fr_features_details_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return getLocalizedString(R.string.feature_requests_details);
    }

    @Override
    public ActionHolder getNavigationAction() {
        return new ActionHolder(R.drawable.ibg_core_ic_back, R.string.feature_request_go_back, new app.callbacks2.CallbackDispatcher(this, 2), 1);
    }

    // Fills every bound view from the feature; views that were not found in the layout are skipped
    // one by one, so a partial layout does not crash.
    public void showFeature(Feature feature) {
        String ownerText;
        this.feature = feature;
        TextView titleTextView = this.titleView;
        if (titleTextView != null) {
            titleTextView.setText(feature.title);
        }
        if (this.descView != null) {
            // A description that is null, empty or the literal text "null" in any case hides the
            // view (8 is GONE); otherwise it is shown (0 is VISIBLE) as expandable text.
            if (feature.description != null && !feature.description.equalsIgnoreCase("null") && !TextUtils.isEmpty(feature.description)) {
                this.descView.setVisibility(0);
                ExpandableTextView.setExpandableText(this.descView, feature.description, getLocalizedString(R.string.feature_request_str_more), getLocalizedString(R.string.feature_request_str_less), !this.descExpanded, new Runnable() {
                    @Override
                    public void run() {
                        FeatureDetailsFragment featureDetailsFragment = FeatureDetailsFragment.this;
                        featureDetailsFragment.descExpanded = !featureDetailsFragment.descExpanded;
                    }
                });
            } else {
                this.descView.setVisibility(8);
            }
        }
        // Both layouts must be bound, or neither the comment box nor the vote button changes.
        if (this.addCommentLayout != null && this.voteLayout != null) {
            // status 4 closes the feature for comments and votes
            boolean isClosed = feature.status == 4;
            if (isClosed) {
                this.addCommentLayout.setVisibility(8);
                this.voteLayout.setEnabled(false);
            } else {
                this.addCommentLayout.setVisibility(0);
                this.voteLayout.setEnabled(true);
            }
        }
        // Title, description and closed state need no context; owner, count, status, date and vote
        // styling all resolve resources, so they stop here when the fragment is detached.
        if (getContext() == null) {
            return;
        }
        TextView ownerTextView = this.ownerView;
        if (ownerTextView != null) {
            // The owner follows the same rule as the description: null, empty or "null" falls back
            // to the anonymous owner string.
            if (feature.owner != null && !feature.owner.equalsIgnoreCase("null") && !TextUtils.isEmpty(feature.owner)) {
                ownerText = getLocalizedFormattedString(R.string.feature_request_owner, feature.owner);
            } else {
                ownerText = getLocalizedString(R.string.feature_request_owner_anonymous);
            }
            ownerTextView.setText(ownerText);
        }
        TextView countTextView = this.commentsCountView;
        if (countTextView != null) {
            countTextView.setText(getLocalizedFormattedString(R.string.feature_request_comments_count, Integer.valueOf(feature.commentsCount)));
        }
        FeatureRequestStatusBinder.setFeatureStatus(feature.status, feature.statusString, this.statusView, getContext());
        TextView dateTextView = this.dateView;
        if (dateTextView != null) {
            dateTextView.setText(TransportLog.formatDate(getContext(), feature.createdAt));
        }
        LinearLayout linearLayout = this.voteLayout;
        if (linearLayout != null) {
            // Styling is posted instead of applied directly; VoteStyleUpdater re-checks that the
            // fragment is still attached when it finally runs.
            linearLayout.post(new VoteStyleUpdater(this, feature));
        }
    }

    @Override
    public void updateVoteButton() {
        // Only the first TimelineStatusItem in the list decides whether commenting and voting stay
        // open, by the same status rule as showFeature; once that item's layouts are bound, later
        // items are never checked.
        if (this.comments.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.comments.size(); i++) {
            TimelineItem timelineItem = this.comments.get(i);
            if (timelineItem instanceof TimelineStatusItem) {
                if (this.addCommentLayout != null && this.voteLayout != null) {
                    boolean isClosed = ((TimelineStatusItem) timelineItem).status == 4;
                    if (isClosed) {
                        this.addCommentLayout.setVisibility(8);
                        this.voteLayout.setEnabled(false);
                        return;
                    } else {
                        this.addCommentLayout.setVisibility(0);
                        this.voteLayout.setEnabled(true);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void showComments(FeatureDetailsResponse featureDetailsResponse) {
        if (this.commentsListView != null) {
            // A fresh list and adapter are installed first, and the items are added afterwards
            // with a notify, so the list view is never left pointing at the list built in
            // initViews.
            this.comments = new ArrayList<>();
            this.commentsAdapter = new CommentsAdapter(this.comments, this);
            this.commentsListView.setAdapter(this.commentsAdapter);
            this.comments.addAll(featureDetailsResponse.items);
            this.commentsAdapter.notifyDataSetChanged();
            LinearLayout linearLayout = this.noCommentsLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(8);
            }
            this.commentsListView.invalidate();
            // Recomputes the list view's height from its rows after the new data is in.
            ListViewUtils.setListViewHeightBasedOnChildren(this.commentsListView);
        }
    }

    @Override
    public void refreshFeature(Feature feature) {
        // Restyles only the vote button; this.feature and the other views keep their previous
        // values.
        if (this.voteLayout != null) {
            this.voteLayout.post(new VoteStyleUpdater(this, feature));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the add-comment view is handled, and only while the fragment has an activity and a
        // feature whose id can be passed on.
        if (view.getId() == R.id.tv_add_comment && getActivity() != null && this.feature != null) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            long featureId = this.feature.id;
            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
            Fragment addCommentFragment = new AddCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("featureId", featureId);
            addCommentFragment.setArguments(bundle);
            // The comment screen is added on top rather than replacing this fragment, and the
            // back-stack entry lets Back return here with this screen still in place.
            backStackRecord.add(R.id.instabug_fragment_container, addCommentFragment);
            backStackRecord.addToBackStack("add_comment");
            backStackRecord.commit();
        }
    }

    @Override
    public void invalidateComments() {
        ListViewUtils.setListViewHeightBasedOnChildren(this.commentsListView);
    }

    @Override
    public void showNoComments() {
        LinearLayout linearLayout = this.noCommentsLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(0);
        }
    }

    @Override
    public void addToolbarActions() {
        this.actions.add(new ActionHolder(-1, R.string.ib_feature_rq_str_votes, new CallbackDispatcher(this, 7), 3));
    }

    @Override
    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The vote views live in the toolbar root view, not in the content view passed in, so they
        // stay null when there is no root view.
        RelativeLayout relativeLayout = this.rootView;
        FeatureDetailsPresenter featureDetailsPresenter = (FeatureDetailsPresenter) this.presenter;
        if (relativeLayout != null) {
            this.voteLayout = (LinearLayout) relativeLayout.findViewById(R.id.ib_feature_request_toolbar_vote_action_layout);
            this.voteCountView = (TextView) relativeLayout.findViewById(R.id.ib_toolbar_vote_count);
            this.voteIconView = (ImageView) relativeLayout.findViewById(R.id.ib_toolbar_vote_icon);
        }
        this.descView = (TextView) view.findViewById(R.id.ib_fr_tv_feature_details_desc);
        this.titleView = (TextView) view.findViewById(R.id.ib_fr_details_title);
        this.statusView = (TextView) view.findViewById(R.id.instabug_txt_feature_request_status);
        this.dateView = (TextView) view.findViewById(R.id.ib_txt_feature_request_date);
        this.ownerView = (TextView) view.findViewById(R.id.ib_txt_feature_request_owner);
        TextView addCommentView = (TextView) view.findViewById(R.id.tv_add_comment);
        this.commentsCountView = (TextView) view.findViewById(R.id.ib_features_request_comment_count);
        this.noCommentsLayout = (LinearLayout) view.findViewById(R.id.ib_fr_details_no_comments_layout);
        ImageView imageView = (ImageView) view.findViewById(R.id.ib_fr_details_no_comments_icon);
        this.commentsListView = (ListView) view.findViewById(R.id.instabug_feature_details_comments_list);
        this.addCommentLayout = (LinearLayout) view.findViewById(R.id.addCommentLayoutContainer);
        this.rootView = relativeLayout;
        if (imageView != null && getContext() != null) {
            imageView.setColorFilter(ThemeUtils.resolveColor(getContext(), R.attr.ib_fr_no_comments_icon_color));
        }
        if (addCommentView != null) {
            addCommentView.setOnClickListener(this);
        }
        // This first adapter wraps the initial empty comments list until showComments replaces
        // both.
        CommentsAdapter commentsAdapter = new CommentsAdapter(this.comments, this);
        this.commentsAdapter = commentsAdapter;
        ListView listView = this.commentsListView;
        if (listView != null) {
            listView.setAdapter(commentsAdapter);
        }
        // Runs only when both a presenter and a feature exist: the feature is shown immediately
        // from the arguments, and the timeline is fetched off the main flow.
        if (featureDetailsPresenter != null && this.feature != null) {
            showFeature(this.feature);
            long featureId = this.feature.id;
            TaskRunner.runInBackground(new FeatureTimelineFetcher(featureDetailsPresenter, featureId));
            this.presenter = featureDetailsPresenter;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TimelineHolder timelineHolder = this.timelineHolder;
        // The cast assumes any TimelineHolder set on this fragment is a TimelineViewHolder;
        // otherwise a ClassCastException is thrown here.
        if (timelineHolder != null && this.needsRefresh) {
            BaseAdapter baseAdapter = ((TimelineViewHolder) timelineHolder).adapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
    }
}
