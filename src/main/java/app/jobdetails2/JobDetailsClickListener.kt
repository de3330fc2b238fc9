package app.jobdetails2

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Clicks on the job details cards: kind 0 dials the job's driver, kind 1 refreshes the details.
 */
class JobDetailsClickListener(private val builder: JobDetailsViewBuilder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> builder.driverUnit?.driver?.mobile?.let {
                builder.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + it)))
            }
            else -> builder.listener.onAction()
        }
    }
}
