/*
 * Parameters for the cancel request: an id and a list of strings sent under the single key
 * status_description.
 */
package org.drarolin.nca.requestnaqla.entity.cancelinstantprice.request

import com.google.gson.annotations.SerializedName

data class Parameters (

    @SerializedName("status_description")
    var statusDescription: List<String>? = null,

    @SerializedName("id")
    var id: String? = null
)
