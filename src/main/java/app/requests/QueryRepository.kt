package app.requests

import app.details.DetailsResponse
import app.rating.RatingResponse
import app.status.StatusResponse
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
