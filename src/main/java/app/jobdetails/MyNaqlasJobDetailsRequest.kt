/*
 * Gson-mapped request envelope naming a controller and action, with MyDrarolinJobDetailsParameters
 * nested under the "parameters" key.
 */
package app.jobdetails

import com.google.gson.annotations.SerializedName

data class MyNaqlasJobDetailsRequest(
    @SerializedName("controller") var controller: String? = null,
    @SerializedName("action") var action: String? = null,
    @SerializedName("parameters") var parameters: MyDrarolinJobDetailsParameters? = null
)
