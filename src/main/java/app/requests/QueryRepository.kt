/*
 * Declares four query requests, each taking a query string and returning an RxJava Flowable. The
 * status, forgo and rating calls all return DestinationSaveResponse under different aliases.
 */
package app.requests

import app.destinations.model.DestinationSaveResponse as RatingResponse
import app.destinations.model.DestinationSaveResponse as StatusResponse
import app.destinations.response.DestinationsResponse as DetailsResponse
import io.reactivex.Flowable as h_2

interface QueryRepository {

    fun fetchDetails(query: String): h_2<DetailsResponse>
    fun postForgo(query: String): h_2<StatusResponse>
    fun fetchStatus(query: String): h_2<StatusResponse>
    fun fetchRating(query: String): h_2<RatingResponse>
}
