package app.network

import app.pricing.TowingPriceResponse
import app.response.BidResponse
import io.reactivex.Flowable
import network2.ApiClient
import towing2.TowingResponse

/**
 * The backend calls behind DrarolinRemoteSource; each takes the json_data text of its request:
 * job/pay, job/towingPrice and job/newTowingJob.
 */
class RemoteSourceImpl : DrarolinRemoteSource {
    override fun fetchRequests(authorization: String): Flowable<BidResponse> =
        ApiClient.service.fetchWallet(authorization)

    override fun fetchProfile(authorization: String): Flowable<TowingPriceResponse> =
        ApiClient.service.fetchTransactions(authorization)

    override fun fetchTowingDetails(jobID: String): Flowable<TowingResponse> =
        ApiClient.service.fetchCoupons(jobID)
}
