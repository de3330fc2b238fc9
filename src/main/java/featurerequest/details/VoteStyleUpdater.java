/*
 * Styles the toolbar vote button for one feature: it sets the arrow icon and the "votes" count
 * text, then picks stroke, fill, text and icon colors from the color theme and whether the user
 * has voted. It runs as a Runnable posted to the vote layout, so it reads the fragment's vote
 * views only when the runnable runs, not when it is posted.
 */
package featurerequest.details;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import util.ViewBindingUtil;

import org.drarolin.nca.R;

import app.sdk.AppContextHolder;
import app.sdk.ColorTheme;

import model.Feature;

/**
 * Holds the fragment itself rather than copies of its views, so it picks up whatever views the
 * fragment has bound by then.
 */
public class VoteStyleUpdater implements Runnable {
    public final FeatureDetailsFragment fragment;
    public final Feature feature;

    public VoteStyleUpdater(FeatureDetailsFragment fragment, Feature feature) {
        this.fragment = fragment;
        this.feature = feature;
    }

    @Override
    @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
    public void run() {
        // A posted runnable can run after the fragment is detached or being removed, and every
        // color below needs a context.
        if (!fragment.isAdded() || fragment.isRemoving() || fragment.getContext() == null) {
            return;
        }

        TextView voteCountView = fragment.voteCountView;
        ImageView voteIconView = fragment.voteIconView;
        if (voteIconView != null && voteCountView != null) {

            voteIconView.setImageResource(R.drawable.ibg_fr_ic_vote_arrow_white);
            // The vote layout's background must be a GradientDrawable; any other drawable throws
            // ClassCastException here. Its stroke and color are changed in place.
            GradientDrawable backgroundDrawable = (GradientDrawable) fragment.voteLayout.getBackground();
            voteCountView.setText(fragment.getLocalizedFormattedString(R.string.feature_request_votes_count, feature.votes));

            // Four styles, each with a 2dp stroke. Light theme and voted: white stroke and fill,
            // primary-colored text and icon. Light and not voted: the stroke color resource,
            // transparent fill, white text and icon. Other themes and not voted: primary stroke,
            // transparent fill, primary text and icon. Other themes and voted: primary stroke and
            // fill, white text and icon.
            if (AppContextHolder.getColorTheme() == ColorTheme.InstabugColorThemeLight) {
                if (feature.voted) {
                    backgroundDrawable.setStroke(ViewBindingUtil.dpToPx(fragment.getContext(), 2f), ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                    backgroundDrawable.setColor(ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                    voteCountView.setTextColor(AppContextHolder.getPrimaryColor());
                    DrawableCompat.setTint(fragment.voteIconView.getDrawable(), AppContextHolder.getPrimaryColor());
                } else {
                    backgroundDrawable.setStroke(ViewBindingUtil.dpToPx(fragment.getContext(), 2f), ContextCompat.getColor(fragment.getContext(), R.color.ib_fr_toolbar_vote_btn_stroke_color));
                    backgroundDrawable.setColor(ContextCompat.getColor(fragment.getContext(), android.R.color.transparent));
                    voteCountView.setTextColor(ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                    DrawableCompat.setTint(fragment.voteIconView.getDrawable(), ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                }
            } else {
                if (!feature.voted) {
                    backgroundDrawable.setStroke(ViewBindingUtil.dpToPx(fragment.getContext(), 2f), AppContextHolder.getPrimaryColor());
                    backgroundDrawable.setColor(ContextCompat.getColor(fragment.getContext(), android.R.color.transparent));
                    voteCountView.setTextColor(AppContextHolder.getPrimaryColor());
                    DrawableCompat.setTint(fragment.voteIconView.getDrawable(), AppContextHolder.getPrimaryColor());
                } else {
                    backgroundDrawable.setStroke(ViewBindingUtil.dpToPx(fragment.getContext(), 2f), AppContextHolder.getPrimaryColor());
                    backgroundDrawable.setColor(AppContextHolder.getPrimaryColor());
                    voteCountView.setTextColor(ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                    DrawableCompat.setTint(fragment.voteIconView.getDrawable(), ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                }
            }

            fragment.voteCountView = voteCountView;
            if (fragment.voteLayout != null) {
                // The drawable set here is the same one changed above, so the layout keeps showing
                // the updated stroke and fill.
                fragment.voteLayout.setBackground(backgroundDrawable);
            }
        }
    }
}
