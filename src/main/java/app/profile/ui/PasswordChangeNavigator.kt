/*
 * Opens ChangePasswordActivity with the submitted text under the "currentPassword" extra. That key
 * must match what the receiving screen reads.
 */
package app.profile.ui

import android.content.Intent
import app.bottomsheet.TextSubmitListener
import org.drarolin.nca.changepassword.ui.ChangePasswordActivity
import org.drarolin.nca.more.profile.UserProfileActivity

class PasswordChangeNavigator(private val activity: UserProfileActivity) : TextSubmitListener {

    override fun onTextSubmitted(password: String) {
        activity.startActivity(Intent(activity, ChangePasswordActivity::class.java)
                .putExtra("currentPassword", password))
    }
}
