/*
 * Payment-key request body for Gson, pairing a nested BillingData with integration, amount,
 * currency, order and auth token fields under snake_case keys. Every field is nullable and
 * defaults to null, and Gson's default settings leave null fields out of the JSON.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

data class GeneratePaymentKeyRequest(
        @SerializedName("billing_data") private val billingData: BillingData? = null,
        @SerializedName("integration_id") private val integrationId: Int? = null,
        @SerializedName("amount_cents") private val amountCents: String? = null,
        @SerializedName("lock_order_when_paid") private val lockOrderWhenPaid: String? = null,
        @SerializedName("expiration") private val expiration: Int? = null,
        @SerializedName("currency") private val currency: String? = null,
        @SerializedName("auth_token") private val authToken: String? = null,
        @SerializedName("order_id") private val orderId: String? = null
)
