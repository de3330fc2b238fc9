/*
 * Gson-mapped VAT entry holding an optional price and key.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Vat(
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("key")
    val key: String? = null
)
