/*
 * Gson model holding the response data and result blocks. Either one is null when absent.
 */
package verifyphone

import app.model.client.ResponseData2
import com.google.gson.annotations.SerializedName

data class VerifyPhoneResponse (

  @SerializedName("response_data"   ) var responseData   : ResponseData2?   = null,
  @SerializedName("response_result") val responseResult: ResponseResult2? = null

)
