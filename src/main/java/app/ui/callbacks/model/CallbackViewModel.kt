package app.ui.callbacks.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the answer that app.dispatch.CallbackRouter kind 7 sets on the main thread.
 */
class CallbackViewModel : ViewModel() {
    val response = MutableLiveData<CallbackResponse>()
}
