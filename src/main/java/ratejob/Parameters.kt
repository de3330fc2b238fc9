/*
 * Gson-mapped job rating parameters; default Gson settings leave out null fields.
 */
package ratejob

import com.google.gson.annotations.SerializedName

data class Parameters(

	@SerializedName("rate")
	val rate: String? = null,

	@SerializedName("job_id")
	val jobId: String? = null,

	@SerializedName("review")
	val review: List<String>? = null

)
