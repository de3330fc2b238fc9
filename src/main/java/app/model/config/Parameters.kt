/*
 * Gson-mapped parameter block carrying an optional language string, null by default.
 */
package app.model.config

import com.google.gson.annotations.SerializedName

data class Parameters(
    @SerializedName("lang")
    var lang: String? = null
)
