package items

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model fed by the Rx consumers of app.ui.callbacks.CallbackDispatcher (kind 7).
 */
class ItemsViewModel : ViewModel() {
    val itemsData = MutableLiveData<Any?>()
}
