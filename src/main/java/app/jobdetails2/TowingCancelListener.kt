/*
 * On confirm, cancels the towing activity's job. It builds a DrarolinRequest with the job id, type
 * "job" and action "cancel", and hands its Gson JSON to startCancel. It then observes
 * cancelLiveData with a CallbackDispatcher2 carrying 21.
 */
package app.jobdetails2

import app.bottomsheet.ConfirmListener
import com.google.gson.Gson
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity
import request.DrarolinRequest
import request.RequestData
import app.dispatch.CallbackDispatcher2

class TowingCancelListener(
  private val activity: MyNaqlasTowingDetailsActivity
) : ConfirmListener {
  override fun onConfirm() {
    val input = RequestData(activity.jobId)
    val job = DrarolinRequest().apply {
      data = input
      type = "job"
      action = "cancel"
    }
    activity.myNaqlasJobDetailsVM.startCancel(Gson().toJson(job))
    // Observation is tied to the activity's lifecycle.
    activity.myNaqlasJobDetailsVM.cancelLiveData.observe(
        activity,
        CallbackDispatcher2(
            activity, 21
        )
    )
  }
}
