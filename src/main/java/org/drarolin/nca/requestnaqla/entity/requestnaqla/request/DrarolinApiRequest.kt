/*
 * Request envelope that Gson turns into a JSON object with controller, action and parameters keys.
 */
package org.drarolin.nca.requestnaqla.entity.requestnaqla.request

import com.google.gson.annotations.SerializedName

data class DrarolinApiRequest(

    @field:SerializedName("controller")
    var controller: String? = null,

    @field:SerializedName("action")
    var action: String? = null,

    @field:SerializedName("parameters")
    var parameters: Parameters? = null
)
