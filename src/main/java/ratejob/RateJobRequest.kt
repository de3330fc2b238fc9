/*
 * Request body naming a controller and action, with the rating Parameters nested under
 * "parameters".
 */
package ratejob

import com.google.gson.annotations.SerializedName

data class RateJobRequest(

	@field:SerializedName("controller")
	var controller: String? = null,

	@field:SerializedName("action")
	var action: String? = null,

	@field:SerializedName("parameters")
	var parameters: Parameters? = null
)
