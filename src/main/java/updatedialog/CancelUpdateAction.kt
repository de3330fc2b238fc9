package updatedialog

import app.bottomsheet.DismissListener
import org.drarolin.nca.splash.ui.SplashActivity

/**
 * "Cancel" on the update dialog: a forced update closes the app, otherwise it goes on.
 */
class CancelUpdateAction(private val forceUpdate: Boolean, private val activity: SplashActivity) : DismissListener {
    override fun onDismiss() {
        if (forceUpdate) {
            activity.finish()
        } else {
            activity.continueToApp()
        }
    }
}
