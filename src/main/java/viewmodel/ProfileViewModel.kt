/*
 * ViewModel holding a StatefulDataSource on ProfileSources.source that passes through the store's
 * load-state and error-message events, each read on first access.
 */
package viewmodel

import app.repository2.StatefulDataSource
import app.util.SingleLiveEvent
import base.BaseViewModel
import network2.RequestStatus
import profile.ProfileSources

class ProfileViewModel : BaseViewModel() {
    private val store = StatefulDataSource(ProfileSources.source)
    val primary: SingleLiveEvent<RequestStatus>
            by lazy {
                store.loadState
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
        store.errorMessage
    }

}
