package loading

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network2.RequestStatus

/**
 * View model whose loading state app.dispatch3.CallbackDispatcher kind 6 sets.
 */
class LoadingViewModel : ViewModel() {
    val loadingState = MutableLiveData<RequestStatus>()
}
