/*
 * Opens the request details screen for a given job group and job, and closes the current screen.
 */
package app.callbacks3

import android.content.Intent

import app.bottomsheet.ConfirmClickListener

import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity

internal class OpenRequestDetailsListener(val activity: RequestDrarolinDetailsActivity, val jobGroupId: String, val jobId: String) : ConfirmClickListener {
    override fun onConfirmClick() {
        val intent = Intent(activity, MyNaqlasRequestDetailsActivity::class.java)
        intent.putExtra("job_group_id", jobGroupId)
        intent.putExtra("JOB_ID", jobId)

        activity.startActivity(intent)
        // Finishing after the start removes this screen, so going back does not return to it.
        activity.finish()
    }
}
