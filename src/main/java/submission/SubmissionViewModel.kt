package submission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network2.RequestStatus

/**
 * View model fed by the Rx consumers of app.ui.callbacks.CallbackDispatcher (kind 10).
 */
class SubmissionViewModel : ViewModel() {
    val networkState = MutableLiveData<RequestStatus>()
}
