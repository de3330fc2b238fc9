/*
 * Gson-mapped id and name pair for one shipping line entry.
 */
package app.signin.response

import com.google.gson.annotations.SerializedName

data class ShippingLineItem(
	@SerializedName("id") val id: String? = null,
	@SerializedName("name")	val name: String? = null
)
