/*
 * Implements the confirm callback by finishing the change-password activity it was created with.
 */
package drarolin.changepassword

import app.bottomsheet.ConfirmClickListener
import org.drarolin.nca.changepassword.ui.ChangePasswordActivity

class ChangePasswordActivityCloser(private val activity: ChangePasswordActivity) : ConfirmClickListener {

    override fun onConfirmClick() {
        activity.finish()
    }
}
