/*
 * Reads the tendering, files and optional_online_payment keys as Booleans rather than Acl's
 * Strings; missing keys stay null.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

data class ClientAcl(

	@field:SerializedName("tendering")
	private val tendering: Boolean? = null,

	@field:SerializedName("files")
	private val files: Boolean? = null,

	@field:SerializedName("optional_online_payment")
	private val optionalOnlinePayment: Boolean? = null
)
