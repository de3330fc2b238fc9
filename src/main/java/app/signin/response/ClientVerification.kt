/*
 * Gson reads the client_verification object into nullable Boolean flags, where null means the key
 * was absent. All flags except nationalId and companyProfile can be reassigned after parsing.
 */
package app.signin.response

import com.google.gson.annotations.SerializedName

data class ClientVerification(
    @SerializedName("national_id")
    private val nationalId: Boolean? = null,
    @SerializedName("company_profile")
    val companyProfile: Boolean? = null,
    @SerializedName("phone")
    var phone: Boolean? = null,
    @SerializedName("tax_card")
    var taxCard: Boolean? = null,
    @SerializedName("company_register")
    var companyRegister: Boolean? = null,
    @SerializedName("email")
    var email: Boolean? = null
)
