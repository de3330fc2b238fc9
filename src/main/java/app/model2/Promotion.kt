package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Prices and values arrive as nullable strings with no numeric check here; convert them before any
 * arithmetic.
 */
data class Promotion(

    @SerializedName("promotion_type")
    val promotionType: String? = null,

    @SerializedName("price_before_promotion")
    val priceBeforePromo: String? = null,

    @SerializedName("price_after_promotion")
    val priceAfterPromo: String? = null,

    @SerializedName("promotion_value")
    val promotionValue: String? = null,

    @SerializedName("discount_value")
    val discountValue: String? = null
) {
    /** The price before the promotion, under the name the invoice views read. */
    val priceBeforePromotion: String?
        get() = priceBeforePromo

    /** The price after the promotion, under the name the invoice views read. */
    val priceAfterPromotion: String?
        get() = priceAfterPromo
}
