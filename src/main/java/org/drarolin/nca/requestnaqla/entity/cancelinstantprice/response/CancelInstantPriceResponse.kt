/*
 * Response wrapper whose response_result stays null when Gson finds no such key.
 */
package org.drarolin.nca.requestnaqla.entity.cancelinstantprice.response

import com.google.gson.annotations.SerializedName

data class CancelInstantPriceResponse (

    @SerializedName("response_result")
    val responseResult: ResponseResult? = null
)
