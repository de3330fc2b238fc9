/*
 * Gathers the configuration payload: app version and update flags, emergency number, terms and
 * request limits, and lookup lists such as gates, commodity groups, load types, and refusal and
 * rating reasons. Every field is nullable with a null default, so absent keys leave nulls and each
 * reader must check for them.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Keys mix snake_case and capitalized names, so each SerializedName must match the server exactly;
 * TruckTypeSizes is List<Any>, so Gson fills it with maps, lists and primitives rather than typed
 * objects.
 */
data class ResponseData(
    @SerializedName("emergency_number") val emergencyNumber: String? = null,
    @SerializedName("client_mobile_app_version") val clientMobileAppVersion: String? = null,
    @SerializedName("show_towing") val showTowing: Boolean? = null,
    @SerializedName("is_client_app_update_required") val isClientAppUpdateRequired: Boolean? = null,
    @SerializedName("Gate") val gate: List<GateItem>? = null,
    @SerializedName("CommodityGroup") val commodityGroup: List<CommodityGroupItem>? = null,
    @SerializedName("LoadType") val loadTypeList: LoadTypeGroup? = null,
    @SerializedName("requestList") val requestList: RequestListWrapper? = null,
    @SerializedName("RequestRefuseReason") val requestRefuseReason: List<NamedItem>? = null,
    @SerializedName("ClientRateReason") val clientRateReason: ClientRateReason? = null,
    @SerializedName("TruckTypeSizes") val truckTypeSizes: List<Any>? = null,
    @SerializedName("check_terms") val checkTerms: Boolean? = null,
    @SerializedName("maximum_number_of_request") val maximumNumberOfRequest: Int? = null,
    @SerializedName("payment_method_android") val payment_method_android: String? = null,
    @SerializedName("InstantPriceRefuseReason") val instantPriceRefuseReason: List<InstantPriceRefuseReasonItem>? = null
)
