/*
 * Top-level sign-in response that splits the JSON into a data block and a result block, each left
 * null when its key is absent.
 */
package app.signin.response

import com.google.gson.annotations.SerializedName

data class SignInResponse(
	@SerializedName("response_data") val responseData: ResponseData? = null,
	@SerializedName("response_result") val responseResult: ResponseResult? = null
)
