/*
 * Records, as nullable Booleans read by Gson, whether each of six contact and document checks is
 * set for a client.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

/**
 * A null flag means the key was absent, which is distinct from an explicit false.
 */
data class ClientVerification(

	@field:SerializedName("national_id")
	val nationalId: Boolean? = null,

	@field:SerializedName("company_profile")
	val companyProfile: Boolean? = null,

	@field:SerializedName("phone")
	val phone: Boolean? = null,

	@field:SerializedName("tax_card")
	val taxCard: Boolean? = null,

	@field:SerializedName("company_register")
	val companyRegister: Boolean? = null,

	@field:SerializedName("email")
	val email: Boolean? = null
)
