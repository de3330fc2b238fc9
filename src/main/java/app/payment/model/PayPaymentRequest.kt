package app.payment.model

import com.google.gson.annotations.SerializedName

/**
 * Pays a payment key through the card gateway's acceptance/payments/pay. The source is the
 * kiosk network (AGGREGATOR), which answers with a bill reference to pay at a kiosk.
 */
data class PayPaymentRequest(
    @SerializedName("payment_token")
    val paymentToken: String? = null,
    @SerializedName("source")
    val source: Source = Source()
) {
    data class Source(
        @SerializedName("identifier")
        val identifier: String = "AGGREGATOR",
        @SerializedName("subtype")
        val subtype: String = "AGGREGATOR"
    )
}
