package app.profile.model

import com.google.gson.annotations.SerializedName

/** Answer to a profile update such as confirming the mobile number by its SMS code. */
class UpdateProfileResponse(
    @SerializedName("result") private val result: UpdateProfileResult? = null
) {
    fun getResult(): UpdateProfileResult? = result
}

class UpdateProfileResult(
    @SerializedName("success") private val success: Boolean? = null,
    @SerializedName("message") private val message: String? = null
) {
    fun getSuccess(): Boolean? = success
    fun getMessage(): String? = message
}
