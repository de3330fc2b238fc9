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
)
