/*
 * Shows a what's-new announcement item: the title, a vertical RecyclerView of its features fed by
 * AnnouncementFeaturesAdapter, and a button that reports the answer to AnnouncementActivity.
 * Touches on the feature list go both to DragResizer and to a GestureDetector kept on the
 * AnnouncementTouchListener presenter. refresh only redraws the current adapter, while
 * showAnnouncement builds a new one.
 */
package app.announcements;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

import org.drarolin.nca.R;

import announcement.ui.BaseAnnouncementFragment;
import app.gesture2.DragResizer;
import app.gesture2.GestureListener;
import models.AnnouncementItem;

/**
 * A what's-new announcement: its title, its features with their images, and its button.
 */
public class AnnouncementImageFragment extends BaseAnnouncementFragment<AnnouncementTouchListener> implements AnnouncementView {

    public static int id;

    public RecyclerView features;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AnnouncementTouchListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.instabug_announcement_whats_new;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        features = findViewById(R.id.instabug_announcement_features);
        features.setLayoutManager(new LinearLayoutManager(getContext()));
        // a drag or fling over the features ends in a refresh of their images
        features.setOnTouchListener((view, event) -> {
            DragResizer.attach(view, event, true, false, presenter);
            // The detector is built lazily on the first touch and stored on the presenter, so
            // later touches reuse it.
            if (presenter.gestureDetector == null) {
                presenter.gestureDetector = new GestureDetector(getContext(), new GestureListener(presenter));
            }
            presenter.gestureDetector.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the RecyclerView still handles it
            // and scrolls as usual.
            return false;
        });
        if (announcementConfig != null) showAnnouncement(announcementConfig);
    }

    @Override
    public void showAnnouncement(AnnouncementItem announcement) {
        ((TextView) findViewById(R.id.instabug_announcement_title)).setText(announcement.title);
        // Each call sets a new adapter, so showing another item replaces the whole list.
        features.setAdapter(new AnnouncementFeaturesAdapter(getActivity(), announcement));
        Button done = findViewById(R.id.instabug_announcement_button);
        if (announcement.buttonText != null) done.setText(announcement.buttonText);
        // The host must be an AnnouncementActivity, or the click fails on the cast.
        done.setOnClickListener(view -> ((AnnouncementActivity) getActivity()).onAnswered());
    }

    /** The features again (their images may have arrived). */
    @Override
    public void refresh() {
        // Before initViews or before any adapter is set there is nothing to redraw, so the call
        // does nothing.
        if (features != null && features.getAdapter() != null) features.getAdapter().notifyDataSetChanged();
    }

    @Override
    public Fragment getHostInstance() {
        return this;
    }
}
