/*
 * Declares the backend endpoints as a Retrofit interface. ApiClient and SandboxClient each build
 * an implementation from it, so every method exists on both and resolves its relative path against
 * the base URL of whichever client it is called through. Each method returns an RxJava stream that
 * sends the request when subscribed and emits the reply body decoded by Gson into the declared
 * type. Most methods post the same form field to one shared path, so only the caller's JSON string
 * and the declared return type set those calls apart.
 */
package network2

import app.destinations.response.DestinationsResponse as AddressesResponse
import app.cards.CardsResponse
import app.client.model.DetailsResponse
import app.data.DataResponse
import app.driver.DrarolinDetailsResponse
import app.driver.DrarolinDetailsResponse as DriverDetailsResponse
import app.fares.FaresResponse
import app.job.model.JobGroupResponse
import app.jobs2.Response
import app.list.ListResponse
import app.model.AppConfigResponse
import app.model.payment.PeltaZoResponse
import app.model.response.NewDrarolinResponse as NewRequestResponse
import app.model.token.GenerateTokenRequest
import app.model.token.GenerateTokenResponse
import app.model2.DrarolinDetailsInfoResponse as DetailsInfoResponse
import app.model4.ApiResponse
import app.notifications.NotificationsResponse
import app.order.model.CheckPaymentOrderResponse
import app.payment.model.GeneratePaymentKeyRequest
import app.payment.model.GeneratePaymentKeyResponse
import app.payment.model.PayPaymentRequest
import app.payments.PaymentsResponse
import app.pricing.TowingPriceResponse
import app.resetpassword.ResetPasswordResponse
import app.response.BidResponse
import app.services.ServicesResponse
import app.settings.SettingsResponse
import app.signin.response.SignInResponse
import app.signin.EmailAvailabilityResponse
import app.model.client.SignUpResponseData
import kiosk.SavePeltaZoNumberResponse
import net.sydalor.SaveResponse
import order.model.GenerateOrderRequest
import order.model.GenerateOrderResponse
import org.drarolin.nca.requestnaqla.entity.cancelinstantprice.response.CancelInstantPriceResponse
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.NewDrarolinConfigResponse
import org.drarolin.nca.requestnaqla.entity.requestnaqla.response.NewDrarolinApiResponse
import ratejob.RateJobResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import towing2.TowingResponse
import verifyphone.VerifyPhoneResponse
import io.reactivex.Flowable
import io.reactivex.Flowable as h_2
import io.reactivex.Observable as p_2

/**
 * h_2 and p_2 are import aliases for Flowable and Observable, and Flowable is also imported under
 * its own name, so the later methods typed Flowable return the same type as those typed h_2.
 * Because each method returns a body type, a non-2xx reply reaches the subscriber as an
 * HttpException error.
 */
interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path; a leading
     * slash would resolve from the host root and drop that path. The body object is serialized by
     * the Gson converter.
     */
    @POST("ecommerce/orders")
    fun createOrder(@Body createRequest: GenerateOrderRequest): h_2<GenerateOrderResponse>

    /**
     * This is the only method that takes a header from its caller, and the value is sent
     * unchanged. The id becomes a query parameter; for example, id 42 requests
     * ecommerce/orders?merchant_order_id=42.
     */
    @GET("ecommerce/orders")
    fun getOrder(
        @Header("Authorization") auth: String,
        @Query("merchant_order_id") id: String
    ): h_2<CheckPaymentOrderResponse>


    @POST("auth/tokens")
    fun requestAuthToken(@Body authRequest: GenerateTokenRequest): h_2<GenerateTokenResponse>

    @POST("acceptance/payment_keys")
    fun requestPaymentKey(@Body createRequest: GeneratePaymentKeyRequest): h_2<GeneratePaymentKeyResponse>

    /**
     * Decodes into PeltaZoResponse. Here as elsewhere, the declared type alone decides how Gson
     * reads the reply, and JSON fields with no matching property are ignored.
     */
    @POST("acceptance/payments/pay")
    fun payPayment(@Body payRequest: PayPaymentRequest): h_2<PeltaZoResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchServices(@Field("json_data") jsonData: String): h_2<ServicesResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchSettings(@Field("json_data") jsonData: String): h_2<SettingsResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchAccount(@Field("json_data") jsonData: String): h_2<RequestList>

    /**
     * fetchCards and fetchPromotions return an Observable instead of a Flowable. Callers therefore
     * subscribe with Observable operators and get no backpressure, though for one reply the data
     * is the same.
     */
    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchCards(@Field("json_data") jsonData: String): p_2<CardsResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchPayments(@Field("json_data") jsonData: String): h_2<PaymentsResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchPromotions(@Field("json_data") jsonData: String): p_2<NewRequestResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchCoupons(@Field("json_data") jsonData: String): h_2<TowingResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchWallet(@Field("json_data") jsonData: String): h_2<BidResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun submitRequest(@Field("json_data") jsonData: String): h_2<NewDrarolinApiResponse>

    /**
     * Uses the same path, field and response type as submitRequest, so the two differ only in the
     * JSON string each caller passes.
     */
    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun submitRequestV2(@Field("json_data") jsonData: String): h_2<NewDrarolinApiResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchPriceQuote(@Field("json_data") jsonData: String): h_2<DetailsResponse>

    /**
     * Response here is app.jobs2.Response, not an OkHttp or Retrofit response, so the caller sees
     * only the decoded body and never the status code or headers.
     */
    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchInstantPrice(@Field("json_data") jsonData: String): h_2<Response>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchOrderDetails(@Field("json_data") jsonData: String): h_2<AppConfigResponse>

    /**
     * Shares DetailsResponse with fetchPriceQuote.
     */
    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchQuote(@Field("json_data") jsonData: String): h_2<DetailsResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchUserData(@Field("json_data") jsonData: String): h_2<SignInResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchHistory(@Field("json_data") jsonData: String): h_2<DetailsInfoResponse>


    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchTransactions(@Field("json_data") jsonData: String): h_2<TowingPriceResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchRides(@Field("json_data") jsonData: String): h_2<VerifyPhoneResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchDrivers(@Field("json_data") jsonData: String): h_2<ListResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchNotifications(@Field("json_data") jsonData: String): h_2<NotificationsResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchAddresses(@Field("json_data") jsonData: String): h_2<AddressesResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchVehicles(@Field("json_data") jsonData: String): h_2<SavePeltaZoNumberResponse>

    /**
     * Decodes into ListResponse, the same type as fetchDrivers; fetchVehicles and
     * fetchVehicleTypes likewise share a type.
     */
    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchCarTypes(@Field("json_data") jsonData: String): h_2<ListResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchVehicleTypes(@Field("json_data") jsonData: String): h_2<SavePeltaZoNumberResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchPlaces(@Field("json_data") jsonData: String): h_2<ApiResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchStations(@Field("json_data") jsonData: String): h_2<ResetPasswordResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchCities(@Field("json_data") jsonData: String): h_2<RateJobResponse>

    /**
     * DriverDetailsResponse is an import alias of DrarolinDetailsResponse, so this method and
     * fetchJobs decode into the same class.
     */
    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchContacts(@Field("json_data") jsonData: String): h_2<DriverDetailsResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchFares(@Field("json_data") jsonData: String): h_2<FaresResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchReports(@Field("json_data") jsonData: String): h_2<JobGroupResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchBanners(@Field("json_data") jsonData: String): h_2<SaveResponse>

    /**
     * Posts to the same path as the fetch calls; the cancel is carried only by the json_data
     * content.
     */
    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun cancelInstantPrice(@Field("json_data") jsonData: String): h_2<CancelInstantPriceResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchConfig(@Field("json_data") jsonData: String): h_2<NewDrarolinConfigResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchData(@Field("json_data") jsonData: String): h_2<DataResponse>

    /**
     * From here on, the return types are written as Flowable, some with fully qualified names, but
     * the request is built the same way.
     */
    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun checkEmail(@Field("json_data") jsonData: String): Flowable<EmailAvailabilityResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun signUp(@Field("json_data") jsonData: String): Flowable<SignUpResponseData>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun confirmMobileVerification(@Field("json_data") jsonData: String): Flowable<app.profile.model.UpdateProfileResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun changePassword(@Field("json_data") jsonData: String): Flowable<changepassword.model.ChangePasswordResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchNotificationDetails(@Field("json_data") jsonData: String): Flowable<app.notifications.api.NotificationDetailsResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun saveCompanyProfile(@Field("json_data") jsonData: String): Flowable<or.CompanySaveResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun saveDestination(@Field("json_data") jsonData: String): Flowable<app.destinations.model.DestinationSaveResponse>

    @FormUrlEncoded
    @POST("client_mobile_v2")
    fun fetchJobs(@Field("json_data") jsonData: String): Flowable<DrarolinDetailsResponse>

}
