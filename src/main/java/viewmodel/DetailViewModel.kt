package viewmodel

import app.jobs2.Response
import app.repository2.MyTripsJobDetailRepository
import app.util.SingleLiveEvent
import base.BaseViewModel
import jobdetail.DetailSources

class DetailViewModel : BaseViewModel() {
    val events = SingleLiveEvent<Response>()
    /**
     * The store owns the state and error streams exposed below.
     */
    private val store = MyTripsJobDetailRepository(DetailSources.source)
    /**
     * Lazy: read from the store once, then the same instance is returned.
     */
    val primary: SingleLiveEvent<NetworkStates.DetailState>
            by lazy {
                store.loadState
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
        store.errorMessage
    }
}
