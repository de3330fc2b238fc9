/*
 * Gson model for a result block with an optional message and status. Its toString labels it
 * ResponseResult.
 */
package verifyphone

import com.google.gson.annotations.SerializedName

data class ResponseResult2 (

  @SerializedName("message"         ) val message         : String? = null,
  @SerializedName("status"          ) val status          : Boolean? = null
) {
  override fun toString(): String = "ResponseResult(message=$message, status=$status)"
}
