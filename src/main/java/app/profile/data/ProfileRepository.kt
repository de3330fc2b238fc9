/*
 * Decorates another DataSource, forwarding its three fetch calls and reporting progress through
 * two SingleLiveEvent fields. Each call marks loadState RUNNING, every emitted item posts
 * FINISHED, and an error posts its message to lastError and then FAILED. All three methods share
 * these two fields, so overlapping requests overwrite each other's status, and a Flowable that
 * emits several items posts FINISHED once per item.
 */
package app.profile.data

import app.client.model.DetailsResponse
import drarolin.data.DataSource
import app.profile.model.UpdateProfileResponse
import io.reactivex.Flowable
import app.util.SingleLiveEvent
import network2.RequestStatus
import verifyphone.VerifyPhoneResponse

class ProfileRepository(private val dataSource: DataSource) : DataSource {
    val loadState = SingleLiveEvent<RequestStatus>()
    val lastError = SingleLiveEvent<String>()

    override fun fetchDetails(userToken: String): Flowable<DetailsResponse> {
        // Set when the Flowable is built rather than when it is subscribed, so it reads RUNNING
        // even if nobody subscribes.
        loadState.value = RequestStatus.RUNNING
        return dataSource.fetchDetails(userToken)
                .doOnNext { loadState.postValue(RequestStatus.FINISHED) }
                .doOnError { error ->
                    lastError.postValue(error.message)
                    loadState.postValue(RequestStatus.FAILED)
                }
    }

    override fun fetchStatus(userToken: String): Flowable<VerifyPhoneResponse> {
        loadState.value = RequestStatus.RUNNING
        return dataSource.fetchStatus(userToken)
                .doOnNext { loadState.postValue(RequestStatus.FINISHED) }
                .doOnError { error ->
                    lastError.postValue(error.message)
                    loadState.postValue(RequestStatus.FAILED)
                }
    }

    override fun fetchHistory(userToken: String): Flowable<UpdateProfileResponse> {
        loadState.value = RequestStatus.RUNNING
        return dataSource.fetchHistory(userToken)
                .doOnNext { loadState.postValue(RequestStatus.FINISHED) }
                .doOnError { error ->
                    lastError.postValue(error.message)
                    loadState.postValue(RequestStatus.FAILED)
                }
    }
}
