/*
 * Gson parameters for the details request, carrying only the jwtToken.
 */
package app.request.details

import com.google.gson.annotations.SerializedName

data class Parameters(
    @SerializedName("jwtToken")
    val jwtToken: String? = null
)
