package app.submit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network2.RequestStatus

/**
 * Holds the submit status that app.dispatch.CallbackRouter kind 0xA posts once the answer arrives.
 */
class SubmitViewModel : ViewModel() {
    val status = MutableLiveData<RequestStatus>()
}
