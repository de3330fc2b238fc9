package results

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model fed by the Rx consumers of app.ui.callbacks.CallbackDispatcher (kind 5).
 */
class ResultsViewModel : ViewModel() {
    val resultsData = MutableLiveData<Any?>()
}
