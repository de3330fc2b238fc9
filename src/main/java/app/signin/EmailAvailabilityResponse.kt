package app.signin

import com.google.gson.annotations.SerializedName

/**
 * Answer to the e-mail check: status says whether the check ran, data.code what it found
 * ("1" account to sign in to, "2" a message to show, "3"/"4" confirmation pending, "5" no account).
 */
data class EmailAvailabilityResponse(
    @SerializedName("response_result") val status: Status? = null,
    @SerializedName("response_data") val data: Data? = null
) {
    data class Status(
        @SerializedName("status") val success: Boolean? = null,
        @SerializedName("message") val message: String? = null
    )

    data class Data(
        @SerializedName("code") val code: String? = null,
        @SerializedName("message") val message: String? = null
    )
}
