package viewmodel

import app.job.model.JobGroupResponse
import app.repository2.MyDrarolinRepository
import app.util.SingleLiveEvent
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network2.RequestStatus
import app.data.DatabaseLock

class ListViewModel : BaseViewModel() {
    /**
     * liveEvents and liveMessages carry the same type but are separate streams; loadJobGroups
     * posts each fetched page to liveEvents.
     */
    val liveEvents = SingleLiveEvent<JobGroupResponse>()
    val liveMessages = SingleLiveEvent<JobGroupResponse>()
    private val store = MyDrarolinRepository(DatabaseLock.instance)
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

    /**
     * Fetches one page of job groups. Its state and error reach primary and secondary through the
     * store.
     */
    fun loadJobGroups(json: String) {
        addDisposable(
            store.fetchRoutes(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ liveEvents.value = it }, { })
        )
    }
}
