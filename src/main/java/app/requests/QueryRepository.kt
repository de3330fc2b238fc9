package app.requests

import app.details.DetailsResponse
import app.rating.RatingResponse
import app.status.StatusResponse
import vm.h_2

/**
 * Every method takes the raw query string. Here postForgo returns StatusResponse.
 */
interface QueryRepository {

    fun fetchDetails(query: String): h_2<DetailsResponse>
    fun postForgo(query: String): h_2<StatusResponse>
    fun fetchStatus(query: String): h_2<StatusResponse>
    fun fetchRating(query: String): h_2<RatingResponse>
}
