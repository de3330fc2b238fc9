/*
 * Models the data part of a sign-up reply: access-control objects, the client, job counts, token
 * details and server time, all nullable and read by Gson. It nests inside SignUpResponseData
 * beside a ResponseResult2 status. Its toString is overridden so that the printed form is labelled
 * ResponseData rather than the class name.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

/**
 * clientDestination and shippingLine are lists of Any?, so Gson fills them with its default types
 * for untyped JSON, such as maps, strings and doubles. Callers must check or cast each element
 * before use.
 */
data class ResponseData2(

    @field:SerializedName("message_not_read")
    val messageNotRead: String? = null,

    @field:SerializedName("acl")
    val acl: Acl? = null,

    @field:SerializedName("ClientAcl")
    val clientAcl: ClientAcl? = null,

    @field:SerializedName("client_destination")
    val clientDestination: List<Any?>? = null,

    @field:SerializedName("job_type_count")
    val jobTypeCount: JobTypeCount? = null,

    @field:SerializedName("jwtTokenExpireTime")
    val jwtTokenExpireTime: String? = null,

    @field:SerializedName("client_tracking_delay_time")
    val clientTrackingDelayTime: String? = null,

    @field:SerializedName("registration_year")
    val registrationYear: String? = null,

    @field:SerializedName("client")
    val client: Client? = null,

    @field:SerializedName("jwtToken")
    val jwtToken: String? = null,

    @field:SerializedName("serverTime")
    val serverTime: String? = null,

    @field:SerializedName("shipping_line")
    val shippingLine: List<Any?>? = null,

    @field:SerializedName("userType")
    val userType: String? = null,

    @field:SerializedName("errorType")
    val errorType: String? = null
) {
    // Text form is labelled "ResponseData".
    override fun toString(): String =
        "ResponseData(messageNotRead=$messageNotRead, acl=$acl, clientAcl=$clientAcl, " +
            "clientDestination=$clientDestination, jobTypeCount=$jobTypeCount, " +
            "jwtTokenExpireTime=$jwtTokenExpireTime, clientTrackingDelayTime=$clientTrackingDelayTime, " +
            "registrationYear=$registrationYear, client=$client, jwtToken=$jwtToken, " +
            "serverTime=$serverTime, shippingLine=$shippingLine, userType=$userType, errorType=$errorType)"
}
