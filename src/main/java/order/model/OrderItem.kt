package order.model

import com.google.gson.annotations.SerializedName

/** One order at the card gateway: its id, reference (the merchant order id) and number. */
data class OrderItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("reference")
    val reference: String? = null,
    @SerializedName("number")
    val number: String? = null
)
