package app.config.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.AppConfigResponse

/**
 * Holds the app config answer that app.dispatch.CallbackRouter's default consumer case sets.
 */
class AppConfigViewModel : ViewModel() {
    val config = MutableLiveData<AppConfigResponse>()
}
