/*
 * Confirming the dialog hands the sign-in activity to AppUtils.openPlayStore.
 */
package app.signin2

import app.bottomsheet.ConfirmClickListener
import utils2.AppUtils
import org.drarolin.nca.auth.signin.ui.SignInActivity

class SignInCallback(val activity: SignInActivity) : ConfirmClickListener {

    override fun onConfirmClick() {
        AppUtils.openPlayStore(activity)
    }

}
