/*
 * Base fragment for announcement screens. When the host is an AnnouncementActivity, it copies that
 * activity's announcement config in onCreate and sets the window background color in initViews. It
 * also resets the shared static DragResizer state on every resume and clears its callbacks on
 * destroy.
 */
package announcement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

import ui.BasePresenter;
import ui.BaseFragment;

import org.drarolin.nca.R;

import models.Announcement;
import models.AnnouncementItem;

import app.gesture2.DragResizer;

import androidx.core.content.ContextCompat;

public abstract class BaseAnnouncementFragment<P extends BasePresenter> extends BaseFragment<P>
{
    public Announcement announcement;

    public RelativeLayout rootLayout;

    public AnnouncementItem announcementConfig;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {

        // The config is copied before super.onCreate, so it is already set while the base creation
        // runs; with any other host it stays null.
        if (getActivity() instanceof AnnouncementActivity)
        {
            final AnnouncementActivity announcementActivity = (AnnouncementActivity) getActivity();
            announcementConfig = announcementActivity.t;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        rootLayout = null;
        // DragResizer.callbacks is static and shared by all instances, so it is cleared here so
        // that it does not outlive this fragment.
        DragResizer.callbacks = null;
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The static drag values are set back to -1 on each resume, so a new drag does not reuse
        // values from an earlier screen.
        DragResizer.originalHeight = -1;
        DragResizer.lastRawY = -1;
    }

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState)
    {
        if (getActivity() instanceof AnnouncementActivity)
        {
            final AnnouncementActivity activity = (AnnouncementActivity) getActivity();
            activity.getWindow().getDecorView().setBackgroundColor(
                    ContextCompat.getColor(activity,
                               R.color.instabug_dialog_bg_color));
        }
    }
}
