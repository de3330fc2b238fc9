package app.datasource

import app.model.response.ApiResponse

import app.util.SingleLiveEvent

import app.remote.RemoteDataSource

import network2.RequestStatus

import vm.p_2

/**
 * Wraps a data source that makes a network call and provides live data to notify the UI about the request state
 * and error messages.
 */
class LoadingDataSource(val source: RemoteDataSource) : RemoteDataSource {

    val state = SingleLiveEvent<RequestStatus>()
    val error = SingleLiveEvent<String>()

    override fun fetchData(url: String): p_2<ApiResponse> {
        // RUNNING is set before the upstream call, ahead of any SUCCESS or ERROR.
        state.k(network2.RequestStatus.RUNNING)
        return source.fetchData(url)
            .doOnNext({
                state.k(RequestStatus.SUCCESS)
            })
            .doOnError({
                // it.message may be null; the text is set before the ERROR state.
                error.k(it.message)
                state.k(RequestStatus.ERROR)
            })
            .onErrorResumeNext(p_2.empty())
    }
}
