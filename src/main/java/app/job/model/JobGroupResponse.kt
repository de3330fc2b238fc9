/*
 * Wraps a job group reply as a Gson-bound pair of data and result objects, both nullable.
 */
package app.job.model

import com.google.gson.annotations.SerializedName

data class JobGroupResponse(

	@field:SerializedName("response_data")
	val responseData: ResponseData2? = null,

	@field:SerializedName("response_result")
	val responseResult: ResponseResult2? = null

)
