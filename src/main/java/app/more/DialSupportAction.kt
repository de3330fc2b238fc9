/*
 * Opens the phone dialer with a fixed number when its bottom sheet is dismissed.
 */
package app.more

import android.content.Intent
import android.net.Uri
import app.bottomsheet.DismissListener
import org.drarolin.nca.more.MoreActivity

class DialSupportAction(val activity: MoreActivity) : DismissListener {

    override fun onDismiss() {
        // ACTION_DIAL only fills in the dialer and places no call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:00000"))
        activity.startActivity(intent)
    }

}
