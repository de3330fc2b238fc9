/*
 * Gson-mapped towing request envelope: controller and action strings, with TowingParameters nested
 * under the "parameters" key.
 */
package app.towing

import com.google.gson.annotations.SerializedName

data class TowingJobRequest(
    @SerializedName("controller") var controller: String? = null,
    @SerializedName("action") var action: String? = null,
    @SerializedName("parameters") var parameters: TowingParameters? = null
)
