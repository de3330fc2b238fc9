/*
 * Resend callback that only forwards to the profile activity's confirmMobile.
 */
package app.profile.ui

import app.bottomsheet.ResendListener
import org.drarolin.nca.more.profile.UserProfileActivity

class ProfileEditListener(private val activity: UserProfileActivity) : ResendListener {

    override fun onResend() {

        activity.confirmMobile()

    }
}
