/*
 * Holds access settings that Gson reads from JSON; every field is a private nullable String, so
 * keys absent from the JSON stay null.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

data class Acl(

	@field:SerializedName("tendering")
	private val tendering: String? = null,

	@field:SerializedName("files")
	private val files: String? = null,

	@field:SerializedName("id")
	private val id: String? = null,

	@field:SerializedName("client_id")
	private val clientId: String? = null,

	@field:SerializedName("optional_online_payment")
	private val optionalOnlinePayment: String? = null
)
