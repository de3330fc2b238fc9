package app.datasource

import app.model4.ApiResponse

import app.util.SingleLiveEvent

import app.remote.RemoteDataSource

import network2.RequestStatus

import io.reactivex.Observable

/**
 * Wraps a data source that makes a network call and provides live data to notify the UI about the request state
 * and error messages.
 */
class LoadingDataSource(val source: RemoteDataSource) : RemoteDataSource {

    val state = SingleLiveEvent<RequestStatus>()
    val error = SingleLiveEvent<String>()

    override fun fetchData(url: String): Observable<ApiResponse> {
        // RUNNING is set before the upstream call, ahead of any SUCCESS or ERROR.
        state.value = network2.RequestStatus.RUNNING
        return source.fetchData(url)
            .doOnNext({
                state.postValue(RequestStatus.SUCCESS)
            })
            .doOnError({
                // it.message may be null; the text is set before the ERROR state.
                error.postValue(it.message)
                state.postValue(RequestStatus.ERROR)
            })
            .onErrorResumeNext(Observable.empty())
    }
}
