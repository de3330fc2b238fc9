package viewmodel

import app.job.model.JobGroupResponse
import app.repository2.MyTripsRepository
import app.util.SingleLiveEvent
import base.BaseViewModel
import binding.ViewBindingUtil

class ListViewModel : BaseViewModel() {
    /**
     * liveEvents and liveMessages carry the same type but are separate streams; nothing in this
     * class posts to them.
     */
    val liveEvents = SingleLiveEvent<JobGroupResponse>()
    val liveMessages = SingleLiveEvent<JobGroupResponse>()
    private val store = MyTripsRepository(ViewBindingUtil.source)
    /**
     * Lazy, so the store's stream is fetched once on first access and reused.
     */
    val primary: SingleLiveEvent<List<NetworkStates.ListItem>>
            by lazy {
                store.loadState
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
        store.errorMessage
    }
}
