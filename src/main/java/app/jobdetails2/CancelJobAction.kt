/*
 * Turns a confirmed prompt into a job cancel request: the activity's jobGroupId is wrapped, sent
 * to the view model as Gson JSON, and cancelLiveData results then go to onCancelDispatcher.
 */
package app.jobdetails2

import app.bottomsheet.ConfirmListener
import request.RequestData
import request.DrarolinRequest
import com.google.gson.Gson
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity

class CancelJobAction(private val activity: MyNaqlasInProgressActivity): ConfirmListener{
    override fun onConfirm() {
        val cancelJob = RequestData(activity.jobGroupId)
        val cancelRequest = DrarolinRequest()
        cancelRequest.data = cancelJob
        cancelRequest.type = "job"
        cancelRequest.action = "cancel"
        activity.myNaqlasJobDetailsVM.startCancel(Gson().toJson(cancelRequest))
        activity.myNaqlasJobDetailsVM.cancelLiveData.observe(activity, activity::onCancelDispatcher)
    }
}
