/*
 * Wraps another QueryRepository, forwarding four id-keyed calls unchanged while reporting progress
 * through two shared event holders. Each call sets loadingState to RUNNING right away. The
 * returned Flowable then posts SUCCESS for each item, or FAILURE together with the error text.
 * Both holders are shared, so overlapping calls overwrite one another's status.
 */
package app.repository

import app.destinations.model.DestinationSaveResponse as AddDestinationResult
import app.destinations.response.DestinationsResponse as DestinationDetails
import app.destinations.model.DestinationSaveResponse as DestinationResult
import app.requests.QueryRepository
import app.util.SingleLiveEvent
import io.reactivex.Flowable
import network2.RequestStatus

class DestinationRepository(
    val moreDataSource: QueryRepository,
) : QueryRepository {

    val loadingState = SingleLiveEvent<RequestStatus>()
    val message = SingleLiveEvent<String>()

    override fun fetchDetails(id: String): Flowable<DestinationDetails> {
        // Set when the method is called, even if the Flowable is never subscribed. The later
        // states use postValue because Rx callbacks may run off the calling thread.
        loadingState.value = RequestStatus.RUNNING
        return moreDataSource.fetchDetails(id)
                .doOnNext {
                    // Posted once per item, so a stream that completes without emitting anything
                    // leaves the state at RUNNING.
                    loadingState.postValue(RequestStatus.SUCCESS)
                }
                .doOnError {
                    // doOnError only observes, so the error still reaches the subscriber.
                    loadingState.postValue(RequestStatus.FAILURE)
                    // Throwable.message can be null, and that null is posted as it is.
                    message.postValue(it.message)
                }
    }

    override fun postForgo(id: String): Flowable<DestinationResult> {
        loadingState.value = RequestStatus.RUNNING
        return moreDataSource.postForgo(id)
                .doOnNext {
                    loadingState.postValue(RequestStatus.SUCCESS)
                }
                .doOnError {
                    loadingState.postValue(RequestStatus.FAILURE)
                    message.postValue(it.message)
                }
    }

    override fun fetchStatus(id: String): Flowable<DestinationResult> {
        loadingState.value = RequestStatus.RUNNING
        return moreDataSource.fetchStatus(id)
                .doOnNext {
                    loadingState.postValue(RequestStatus.SUCCESS)
                }
                .doOnError {
                    loadingState.postValue(RequestStatus.FAILURE)
                    message.postValue(it.message)
                }
    }

    /**
     * Both import aliases name DestinationSaveResponse, so this return type is the same as for
     * postForgo and fetchStatus.
     */
    override fun fetchRating(id: String): Flowable<AddDestinationResult> {
        loadingState.value = RequestStatus.RUNNING
        return moreDataSource.fetchRating(id)
                .doOnNext {
                    loadingState.postValue(RequestStatus.SUCCESS)
                }
                .doOnError {
                    loadingState.postValue(RequestStatus.FAILURE)
                    message.postValue(it.message)
                }
    }
}
