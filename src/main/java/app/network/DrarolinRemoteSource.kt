package app.network

import app.pricing.TowingPriceResponse
import app.response.BidResponse
import towing2.TowingResponse
import io.reactivex.Flowable

/**
 * Fetches return h_2 wrappers; the towing-details call takes only a job ID, with no authorization.
 */
interface DrarolinRemoteSource {
    fun fetchRequests(authorization: String): Flowable<BidResponse>
    fun fetchProfile(authorization: String): Flowable<TowingPriceResponse>
    fun fetchTowingDetails(jobID: String): Flowable<TowingResponse>
}
