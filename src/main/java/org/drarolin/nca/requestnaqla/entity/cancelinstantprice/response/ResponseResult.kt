/*
 * Response result with a message and a status flag; either one is null when its key is absent.
 */
package org.drarolin.nca.requestnaqla.entity.cancelinstantprice.response

import com.google.gson.annotations.SerializedName

data class ResponseResult (

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("status")
    val status: Boolean? = null
)
