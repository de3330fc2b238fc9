/*
 * Bridges the repository source interfaces to ApiClient.service. Each override passes its one
 * string argument straight to a service call and returns that call's stream untransformed, except
 * fetchData, which turns the Flowable into an Observable. The private constructor leaves the
 * companion's instance as the single object, and it holds no state.
 */
package app.data

import api.PasswordService
import app.api.AccountService
import app.destinations.model.DestinationSaveResponse
import app.destinations.response.DestinationsResponse
import app.job.model.JobGroupResponse
import app.requests.QueryRepository
import app.contacts2.ContactLookup
import app.model.AppConfigResponse
import app.model.client.SignUpResponseData
import app.model4.ApiResponse
import app.remote.JobApi
import app.remote.RemoteDataSource
import app.resetpassword.ResetPasswordResponse
import app.signin.EmailAvailabilityResponse
import auth.source.SignUpDataSource
import io.reactivex.Flowable
import io.reactivex.Observable
import network2.ApiClient
import yu.AppConfigSource

/**
 * The app's remote data source: each source interface the repositories wrap, answered by the
 * backend through [ApiClient]. Every argument is the request's json_data.
 */
class DatabaseLock private constructor() : AppConfigSource, ContactLookup, PasswordService, JobApi,
    SignUpDataSource, RemoteDataSource, QueryRepository, AccountService {

    override fun fetchConfig(env: String): Flowable<AppConfigResponse> = ApiClient.service.fetchOrderDetails(env)

    override fun findContact(number: String): Flowable<EmailAvailabilityResponse> = ApiClient.service.checkEmail(number)

    /**
     * Shares fetchPlaces with fetchData; the override names differ from the service calls, so go
     * by the call made.
     */
    override fun forgotPassword(password: String): Flowable<ApiResponse> = ApiClient.service.fetchPlaces(password)

    override fun resetPassword(request: String): Flowable<ResetPasswordResponse> = ApiClient.service.fetchStations(request)

    override fun signUp(data: String): Flowable<SignUpResponseData> = ApiClient.service.signUp(data)

    override fun fetchData(url: String): Observable<ApiResponse> = ApiClient.service.fetchPlaces(url).toObservable()

    override fun fetchDetails(query: String): Flowable<DestinationsResponse> = ApiClient.service.fetchAddresses(query)

    /**
     * postForgo, fetchStatus and fetchRating all send their query through saveDestination and get
     * the same DestinationSaveResponse type.
     */
    override fun postForgo(query: String): Flowable<DestinationSaveResponse> = ApiClient.service.saveDestination(query)

    override fun fetchStatus(query: String): Flowable<DestinationSaveResponse> = ApiClient.service.saveDestination(query)

    override fun fetchRating(query: String): Flowable<DestinationSaveResponse> = ApiClient.service.saveDestination(query)

    /**
     * fetchRoutes and fetchRouteDetails both pass their token to fetchReports.
     */
    override fun fetchRoutes(walletAccessToken: String): Flowable<JobGroupResponse> = ApiClient.service.fetchReports(walletAccessToken)

    override fun fetchRouteDetails(availableRoutesAccessToken: String): Flowable<JobGroupResponse> =
        ApiClient.service.fetchReports(availableRoutesAccessToken)

    companion object {
        // @JvmField makes instance a static field, so Java code reads DatabaseLock.instance
        // directly instead of going through the Companion object.
        @JvmField
        val instance = DatabaseLock()
    }
}
