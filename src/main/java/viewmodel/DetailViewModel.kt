/*
 * ViewModel that owns a job-detail repository built on DetailSources.source and exposes it along
 * with its load-state and error-message events; nothing in this class posts to events.
 */
package viewmodel

import app.jobs2.Response
import app.repository2.MyNaqlasJobDetailRepository
import app.util.SingleLiveEvent
import base.BaseViewModel
import jobdetail.DetailSources
import network2.RequestStatus

class DetailViewModel : BaseViewModel() {
    val events = SingleLiveEvent<Response>()
    private val store = MyNaqlasJobDetailRepository(DetailSources.source)
    /** The store, under the name the request-details screen fetches through. */
    val repository: MyNaqlasJobDetailRepository
        get() = store
    /**
     * primary and secondary read the store's events on first access and then return that same
     * object.
     */
    val primary: SingleLiveEvent<RequestStatus>
            by lazy {
                store.loadState
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
        store.errorMessage
    }
}
