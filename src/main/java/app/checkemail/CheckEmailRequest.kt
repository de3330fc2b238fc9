/*
 * Gson maps these to the JSON keys controller, action and parameters, nesting the email object
 * under parameters.
 */
package app.checkemail

import com.google.gson.annotations.SerializedName

data class CheckEmailRequest(

	@SerializedName("controller")
	var controller: String? = null,

	@SerializedName("action")
	var action: String? = null,

	@SerializedName("parameters")
	var parameters: CheckEmailParameters? = null
)
