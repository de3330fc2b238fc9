/*
 * One order line item in GenerateOrderRequest.items, serialized by Gson with every value, quantity
 * and amount included, as an optional string.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class ItemsItem(
        @SerializedName("quantity")
        private val quantity: String? = null,

        @SerializedName("amount_cents")
        private val amountCents: String? = null,

        @SerializedName("name")
        private val name: String? = null,

        @SerializedName("description")
        private val description: String? = null
)
