/*
 * Confirm-click callback that only makes the profile activity call loadClientDetails.
 */
package app.profile.ui

import app.bottomsheet.ConfirmClickListener
import org.drarolin.nca.more.profile.UserProfileActivity

class ProfileRefreshListener(private val activity: UserProfileActivity) : ConfirmClickListener {

    override fun onConfirmClick() {

        activity.loadClientDetails()

    }
}
