/*
 * Receives the reset password reply, mapping response_data to ResponseData and response_result to
 * ResponseResult, both nullable.
 */
package app.resetpassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResetPasswordResponse(
    @SerializedName("response_data")
    @Expose
    val responseData: ResponseData? = null,
    @SerializedName("response_result")
    @Expose
    val responseResult: ResponseResult? = null
)
