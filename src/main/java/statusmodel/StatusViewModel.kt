package statusmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network2.RequestStatus

/**
 * View model whose loading state app.dispatch3.CallbackDispatcher kind 3 sets.
 */
class StatusViewModel : ViewModel() {
    val loadingState = MutableLiveData<RequestStatus>()
}
