/*
 * Declares three remote fetches returning RxJava Flowables: two take an authorization string, and
 * one takes a job ID.
 */
package app.network

import app.pricing.TowingPriceResponse
import app.response.BidResponse
import towing2.TowingResponse
import io.reactivex.Flowable as h_2

interface DrarolinRemoteSource {
    fun fetchRequests(authorization: String): h_2<BidResponse>
    fun fetchProfile(authorization: String): h_2<TowingPriceResponse>
    fun fetchTowingDetails(jobID: String): h_2<TowingResponse>
}
