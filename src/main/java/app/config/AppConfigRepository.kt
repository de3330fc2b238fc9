/*
 * Wraps another AppConfigSource and mirrors each fetch's progress into two observable fields:
 * status moves from RUNNING to SUCCESS or FAILED, and message keeps the last error text.
 */
package app.config

import androidx.lifecycle.MutableLiveData
import app.model.AppConfigResponse
import io.reactivex.Flowable
import network2.RequestStatus
import yu.AppConfigSource

class AppConfigRepository(@JvmField val source: AppConfigSource) : AppConfigSource {

    @JvmField
    val status: MutableLiveData<RequestStatus> = MutableLiveData()

    @JvmField
    val message: MutableLiveData<String> = MutableLiveData()

    override fun fetchConfig(env: String): Flowable<AppConfigResponse> {
        // This is set when fetchConfig is called, even if the Flowable is never subscribed, and
        // setValue must run on the main thread.
        status.value = RequestStatus.RUNNING
        // The outcomes may arrive on a worker thread, so they are posted.
        return source.fetchConfig(env)
            .doOnNext { status.postValue(RequestStatus.SUCCESS) }
            .doOnComplete { status.postValue(RequestStatus.SUCCESS) }
            .doOnError { error: Throwable ->
                message.postValue(error.message)
                // Posted after the message, so an observer reacting to FAILED finds the matching
                // error text.
                status.postValue(RequestStatus.FAILED)
            }
    }
}
