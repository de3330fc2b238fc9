/*
 * Wraps a SignUpDataSource, forwarding sign-up calls while publishing request progress and error
 * messages as one-shot LiveData events.
 */
package auth.signup

import network2.RequestStatus
import app.model.client.SignUpResponseData
import app.util.SingleLiveEvent
import auth.source.SignUpDataSource
import io.reactivex.Flowable

/**
 * Class that requests sign-up data from the remote data source and reports progress and error messages
 */

class SignUpRepository(val dataSource: SignUpDataSource) : SignUpDataSource {
    val progressLiveData = SingleLiveEvent<RequestStatus>()
    val messageLiveData = SingleLiveEvent<String>()

    override fun signUp(data: String): Flowable<SignUpResponseData> {
        // Set synchronously when signUp is called; later updates use postValue because the
        // stream's callbacks may run off the main thread.
        progressLiveData.value = RequestStatus.RUNNING

       // Errors end as an empty completion, so subscribers never get onError and must read the
       // failure from messageLiveData; DONE is posted for every emitted item.
       return dataSource.signUp(data)
            .doOnNext { progressLiveData.postValue(RequestStatus.DONE) }
            .doOnError { throwable ->
                progressLiveData.postValue(RequestStatus.DONE)
                messageLiveData.postValue(throwable.message)
            }
            .onErrorResumeNext(Flowable.empty())

    }


}
