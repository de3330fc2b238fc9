/*
 * Gson target for an order reply: JSON keys map through @SerializedName, and only amountCents,
 * currency and id are public, so callers can read just those three.
 */
package order.model

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON stay null. Amounts are Int here, while the request sends them as
 * strings, and items is read as an untyped List<Any>.
 */
data class GenerateOrderResponse(
        @SerializedName("merchant_order_id")
        private val merchantOrderId: String? = null,

        @SerializedName("amount_cents")
        val amountCents: Int? = null,

        @SerializedName("wallet_notification")
        private val walletNotification: String? = null,

        @SerializedName("created_at")
        private val createdAt: String? = null,

        @SerializedName("delivery_needed")
        private val deliveryNeeded: String? = null,

        @SerializedName("is_payment_locked")
        private val isPaymentLocked: String? = null,

        @SerializedName("collector")
        private val collector: String? = null,

        @SerializedName("paid_amount_cents")
        private val paidAmountCents: Int? = null,

        @SerializedName("currency")
        val currency: String? = null,

        @SerializedName("id")
        val id: Int? = null,

        @SerializedName("items")
        private val items: List<Any>? = null
)
