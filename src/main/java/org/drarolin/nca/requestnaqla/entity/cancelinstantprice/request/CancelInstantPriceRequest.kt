/*
 * Request body mapped by Gson to the JSON keys controller, action and parameters; every field
 * defaults to null.
 */
package org.drarolin.nca.requestnaqla.entity.cancelinstantprice.request

import com.google.gson.annotations.SerializedName

data class CancelInstantPriceRequest (

    @SerializedName("controller")
    var controller: String? = null,

    @SerializedName("action")
    var action: String? = null,

    @SerializedName("parameters")
    var parameters: Parameters? = null
)
