/*
 * Gson-mapped data block of the sign-in response, holding the JWT token and its expiry, the client
 * and acl objects, server time, user type, and lists of client destinations, shipping lines and
 * truck type groups.
 */
package app.signin.response

import app.model.TruckTypeGroupItem
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so keys missing from the JSON stay null. Times, the
 * unread-message count and the mobile verification flag arrive as strings rather than numbers or
 * booleans. Only clientDestination, messageNotRead and mobileVerified are var, so they alone can
 * be changed after parsing.
 */
data class ResponseData(
    @SerializedName("jwtTokenExpireTime") val jwtTokenExpireTime: String? = null,

    @SerializedName("client_tracking_delay_time") val clientTrackingDelayTime: String? = null,

    @SerializedName("client") val client: Client? = null,

    @SerializedName("acl") val acl: Acl? = null,

    @SerializedName("jwtToken") val jwtToken: String? = null,

    @SerializedName("serverTime") val serverTime: String? = null,

    @SerializedName("userType") val userType: String? = null,
    @SerializedName("client_destination") var clientDestination: List<ClientDestinationItem>? = null,

    @SerializedName("shipping_line") val shippingLines: List<ShippingLineItem>? = null,

    @SerializedName("message_not_read") var messageNotRead: String? = null,

    @SerializedName("is_mobile_verified") var mobileVerified: String? = null,

    @SerializedName("TruckTypeGroup") val truckTypeGroup: List<TruckTypeGroupItem>? = null
)
