package updates

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network2.RequestStatus

/**
 * View model fed by the Rx consumers of app.ui.callbacks.CallbackDispatcher (kind 11: the error message, then the FAILURE state).
 */
class UpdateViewModel : ViewModel() {
    val errorData = MutableLiveData<String>()
    val networkState = MutableLiveData<RequestStatus>()
}
