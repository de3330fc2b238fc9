/*
 * On confirm, cancels the scheduled activity's job. It wraps the job id in a DrarolinRequest with
 * type "job" and action "cancel", and sends the Gson JSON to startCancel. It then observes
 * cancelLiveData with a CallbackDispatcher carrying 18.
 */
package app.jobdetails2

import app.bottomsheet.ConfirmListener
import com.google.gson.Gson
import app.dispatch3.CallbackDispatcher
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity
import request.DrarolinRequest
import request.RequestData

class ScheduledCancelListener(
  private val activity: MyNaqlasScheduledActivity
) : ConfirmListener {
  override fun onConfirm() {
    val input = RequestData(activity.jobId)
    val job = DrarolinRequest().apply {
      data = input
      type = "job"
      action = "cancel"
    }

    activity.myNaqlasJobDetailsVM.startCancel(Gson().toJson(job))

    // Observation is bound to the activity's lifecycle.
    activity.myNaqlasJobDetailsVM.cancelLiveData.observe(
        activity,
        CallbackDispatcher(
            activity, 18
        )
    )
  }
}
