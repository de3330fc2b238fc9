package details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network2.RequestStatus

/**
 * View model fed by the Rx consumers of app.ui.callbacks.CallbackDispatcher (kind 6; app.dispatch3.CallbackDispatcher kind 12 sets its loading state).
 */
class DetailsViewModel : ViewModel() {
    val detailsData = MutableLiveData<Any?>()
    val loadingState = MutableLiveData<RequestStatus>()
}
