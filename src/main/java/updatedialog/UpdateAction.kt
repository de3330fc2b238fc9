package updatedialog

import android.app.Activity
import app.bottomsheet.ConfirmClickListener
import utils2.AppUtils

/**
 * "Update" on the update dialog: opens the app's store listing.
 */
class UpdateAction(private val activity: Activity) : ConfirmClickListener {
    override fun onConfirmClick() {
        AppUtils.openPlayStore(activity)
    }
}
