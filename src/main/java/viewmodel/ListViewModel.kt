package viewmodel

import app.job.model.JobGroupResponse
import app.repository2.MyDrarolinRepository
import app.util.SingleLiveEvent
import base.BaseViewModel
import network2.RequestStatus
import util.ViewBindingUtil

class ListViewModel : BaseViewModel() {
    /**
     * liveEvents and liveMessages carry the same type but are separate streams; nothing in this
     * class posts to them.
     */
    val liveEvents = SingleLiveEvent<JobGroupResponse>()
    val liveMessages = SingleLiveEvent<JobGroupResponse>()
    private val store = MyDrarolinRepository(ViewBindingUtil.source)
    /**
     * Lazy, so the store's stream is fetched once on first access and reused.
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
