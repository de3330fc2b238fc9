/*
 * Gson model of an invoice with optional Vat and Promotion objects, each with a matching flag,
 * plus its parent DetailsItem lines. hasVat falls back to false when absent.
 */
package app.model2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Invoice(
    @field:SerializedName("has_vat")
    val hasVat : Boolean = false,

    @field:SerializedName("vat")
    val vat: Vat? = null,

    @field:SerializedName("details")
    val details: List<DetailsItem>? = null,

    @field:SerializedName("has_promotion")
    val hasPromotion: Boolean? = null,

    @field:SerializedName("promotion")
    val promotion: Promotion? = null
)
