/*
 * Gson-serialized body for an order request, with amounts, flags and ids carried as nullable
 * strings and line items as ItemsItem objects.
 */
package order.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is private and defaults to null; by default Gson leaves null fields out of the JSON
 * it writes.
 */
data class GenerateOrderRequest(
        @SerializedName("amount_cents")
        private val amountCents: String? = null,

        @SerializedName("delivery_needed")
        private val deliveryNeeded: String? = null,

        @SerializedName("currency")
        private val currency: String? = null,

        @SerializedName("merchant_order_id")
        private val merchantOrderId: String? = null,

        @SerializedName("auth_token")
        private val authToken: String? = null,

        @SerializedName("items")
        private val items: List<ItemsItem>? = null
)
