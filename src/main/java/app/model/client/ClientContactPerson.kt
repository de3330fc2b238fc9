/*
 * Carries one contact person's details as Gson parses them, with each field tied to its JSON key
 * by annotation.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

/**
 * Each field is a nullable String defaulting to null, and departmentId is kept as text.
 */
data class ClientContactPerson(

	@field:SerializedName("alternative_mobile")
	val alternativeMobile: String? = null,

	@field:SerializedName("department_id")
	val departmentId: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("mobile")
	val mobile: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("email")
	val email: String? = null
)
