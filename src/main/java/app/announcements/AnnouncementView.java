/*
 * Contract for a finishable fragment host that shows an announcement and can refresh.
 */
package app.announcements;

import androidx.fragment.app.Fragment;

import models.AnnouncementItem;

import ui.FinishableHost;

public interface AnnouncementView extends FinishableHost<Fragment>
{
    void refresh();

    void showAnnouncement(AnnouncementItem announcement);
}
