package app.requests

import app.destinations.model.DestinationSaveResponse as RatingResponse
import app.destinations.model.DestinationSaveResponse as StatusResponse
import app.destinations.response.DestinationsResponse as DetailsResponse
import io.reactivex.Flowable

/**
 * Every method takes the raw query string. Here postForgo returns StatusResponse.
 */
interface QueryRepository {

    fun fetchDetails(query: String): Flowable<DetailsResponse>
    fun postForgo(query: String): Flowable<StatusResponse>
    fun fetchStatus(query: String): Flowable<StatusResponse>
    fun fetchRating(query: String): Flowable<RatingResponse>
}
