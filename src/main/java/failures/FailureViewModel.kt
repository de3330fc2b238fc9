package failures

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network2.RequestStatus

/**
 * View model whose error message and loading state app.dispatch3.CallbackDispatcher kind 11 sets.
 */
class FailureViewModel : ViewModel() {
    val errorMessage = MutableLiveData<String>()
    val loadingState = MutableLiveData<RequestStatus>()
}
