/*
 * Gson body naming controller and action with job-group Parameters nested; every field is optional
 * and mutable.
 */
package app.request.jobgroup

import com.google.gson.annotations.SerializedName

data class JobGroupRequest(

    @SerializedName("controller")
    var controller: String? = null,

    @SerializedName("action")
    var action: String? = null,

    @SerializedName("parameters")
    var parameters: Parameters? = null
)
