/*
 * On confirm, asks the view model to cancel the activity's job and observes the result. It builds
 * a DrarolinRequest with the job id, type "job" and action "cancel", then sends its Gson JSON to
 * startCancel. The result is observed with an ActivityCallback carrying 13.
 */
package app.jobdetails2

import app.bottomsheet.ConfirmListener
import app.callbacks.ActivityCallback
import com.google.gson.Gson
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import request.DrarolinRequest
import request.RequestData

class RequestDetailsCancelListener(
  private val activity: MyNaqlasRequestDetailsActivity
) : ConfirmListener {
  override fun onConfirm() {
    val input = RequestData(activity.jobId)
    val job = DrarolinRequest().apply {
      data = input
      type = "job"
      action = "cancel"
    }
    activity.myNaqlasJobDetailsVM.startCancel(Gson().toJson(job))
    // Observation follows the activity's lifecycle, so the callback stops once the activity is
    // destroyed.
    activity.myNaqlasJobDetailsVM.cancelLiveData.observe(
        activity,
        ActivityCallback(
            activity,
            13
        )
    )
  }
}
