/*
 * Gson-mapped holder for the token and id sent with a job-details request.
 */
package app.jobdetails

import com.google.gson.annotations.SerializedName

data class MyDrarolinJobDetailsParameters(
    @SerializedName("jwtToken") var jwtToken: String? = null,
    @SerializedName("id") var id: String? = null
)
