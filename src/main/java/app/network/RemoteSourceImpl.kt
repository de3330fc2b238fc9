package app.network

import app.client.model.DetailsResponse
import app.pricing.TowingPriceResponse
import app.profile.model.UpdateProfileResponse
import app.response.BidResponse
import drarolin.data.DataSource
import io.reactivex.Flowable
import network2.ApiClient
import towing2.TowingResponse
import verifyphone.VerifyPhoneResponse

/**
 * The backend calls behind DrarolinRemoteSource (job/pay, job/towingPrice, job/newTowingJob) and
 * DataSource (client details, mobile verification code, confirm mobile verification); each takes
 * the json_data text of its request.
 */
class RemoteSourceImpl : DrarolinRemoteSource, DataSource {
    override fun fetchRequests(authorization: String): Flowable<BidResponse> =
        ApiClient.service.fetchWallet(authorization)

    override fun fetchProfile(authorization: String): Flowable<TowingPriceResponse> =
        ApiClient.service.fetchTransactions(authorization)

    override fun fetchTowingDetails(jobID: String): Flowable<TowingResponse> =
        ApiClient.service.fetchCoupons(jobID)

    override fun fetchDetails(uuid: String): Flowable<DetailsResponse> =
        ApiClient.service.fetchQuote(uuid)

    override fun fetchStatus(uuid: String): Flowable<VerifyPhoneResponse> =
        ApiClient.service.fetchRides(uuid)

    override fun fetchHistory(uuid: String): Flowable<UpdateProfileResponse> =
        ApiClient.service.confirmMobileVerification(uuid)
}
