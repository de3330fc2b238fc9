/*
 * Gson-mapped reply whose only field is "response_result", null when absent.
 */
package ratejob

import com.google.gson.annotations.SerializedName
import network2.ResponseResult2

data class RateJobResponse(

	@field:SerializedName("response_result")
	val responseResult: ResponseResult2? = null
)
