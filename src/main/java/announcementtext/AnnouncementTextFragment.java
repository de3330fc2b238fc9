/*
 * Shows one simple announcement item in a fragment whose presenter is an AnnouncementTouchListener
 * created in onCreate. The item, held in announcementConfig, is drawn once the views exist and
 * again on refresh. The button reports the answer to the hosting AnnouncementActivity.
 */
package announcementtext;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

import org.drarolin.nca.R;

import announcement.ui.BaseAnnouncementFragment;
import app.announcements.AnnouncementTouchListener;
import app.announcements.AnnouncementView;
import models.AnnouncementItem;

/**
 * A simple announcement: its title, its text and its button.
 */
public class AnnouncementTextFragment extends BaseAnnouncementFragment<AnnouncementTouchListener> implements AnnouncementView {

    public static int id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AnnouncementTouchListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.instabug_announcement_text;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Without an announcementConfig, the views keep their layout defaults.
        if (announcementConfig != null) showAnnouncement(announcementConfig);
    }

    @Override
    public void showAnnouncement(AnnouncementItem announcement) {
        ((TextView) findViewById(R.id.instabug_announcement_title)).setText(announcement.title);
        ((TextView) findViewById(R.id.instabug_announcement_description)).setText(announcement.description);
        Button button = findViewById(R.id.instabug_announcement_button);
        // A null buttonText keeps the button text that the layout gives.
        if (announcement.buttonText != null) button.setText(announcement.buttonText);
        // The cast requires the host to be an AnnouncementActivity, and in any other activity a
        // click throws ClassCastException.
        button.setOnClickListener(view -> ((AnnouncementActivity) getActivity()).onAnswered());
    }

    @Override
    public void refresh() {
        // A refresh sets all the texts again and resets the click listener from the same item.
        if (announcementConfig != null) showAnnouncement(announcementConfig);
    }

    @Override
    public Fragment getHostInstance() {
        return this;
    }
}
