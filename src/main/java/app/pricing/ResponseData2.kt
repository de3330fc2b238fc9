/*
 * Gson model for a price reply's data, mapping price and destination_name. Both fields are
 * nullable.
 */
package app.pricing

import com.google.gson.annotations.SerializedName

data class ResponseData2(
    @SerializedName("price")
    val price: String?,
    @SerializedName("destination_name")
    val destinationName: String?
)
{
    override fun toString(): String {
        return "ResponseData(price=$price, destinationName=$destinationName)"
    }
}
