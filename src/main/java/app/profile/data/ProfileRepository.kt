package app.profile.data

import app.client.model.DetailsResponse
import drarolin.data.DataSource
import app.handlers.ErrorHandlers
import app.history.HistoryResponse
import app.reactive.Stream
import app.util.SingleLiveEvent
import network2.RequestStatus
import verifyphone.VerifyPhoneResponse

/**
 * Wraps a DataSource and reports each request's progress through loadState, and its failure
 * message through lastError.
 */
class ProfileRepository(private val dataSource: DataSource) : DataSource {
    val loadState = SingleLiveEvent<RequestStatus>()
    val lastError = SingleLiveEvent<String>()

    override fun fetchDetails(userToken: String): Stream<DetailsResponse> {
        // RUNNING is set when the stream is built, not when it is subscribed. Later updates use
        // postValue because stream callbacks may arrive on another thread.
        loadState.value = RequestStatus.RUNNING
        return dataSource.fetchDetails(userToken)
                .doOnEach({ loadState.postValue(RequestStatus.FINISHED) }, ErrorHandlers.defaultListener, ErrorHandlers.defaultAction, ErrorHandlers.defaultAction)
                .doOnEach(ErrorHandlers.defaultListener, { error ->
                    lastError.postValue(error.message)
                    // lastError can receive null, since a Throwable's message is nullable.
                    loadState.postValue(RequestStatus.FAILED)
                }, ErrorHandlers.defaultAction, ErrorHandlers.defaultAction)
    }

    override fun fetchStatus(userToken: String): Stream<VerifyPhoneResponse> {
        loadState.value = RequestStatus.RUNNING
        return dataSource.fetchStatus(userToken)
                .doOnEach({ loadState.postValue(RequestStatus.FINISHED) }, ErrorHandlers.defaultListener, ErrorHandlers.defaultAction, ErrorHandlers.defaultAction)
                .doOnEach(ErrorHandlers.defaultListener, { error ->
                    lastError.postValue(error.message)
                    loadState.postValue(RequestStatus.FAILED)
                }, ErrorHandlers.defaultAction, ErrorHandlers.defaultAction)
    }

    override fun fetchHistory(userToken: String): Stream<HistoryResponse> {
        loadState.value = RequestStatus.RUNNING
        return dataSource.fetchHistory(userToken)
                .doOnEach({ loadState.postValue(RequestStatus.FINISHED) }, ErrorHandlers.defaultListener, ErrorHandlers.defaultAction, ErrorHandlers.defaultAction)
                .doOnEach(ErrorHandlers.defaultListener, { error ->
                    lastError.postValue(error.message)
                    loadState.postValue(RequestStatus.FAILED)
                }, ErrorHandlers.defaultAction, ErrorHandlers.defaultAction)
    }
}
