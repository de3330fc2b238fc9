/*
 * Holds the client_contact_person object that Gson nests inside Client, as seven private nullable
 * strings that stay null for missing keys.
 */
package app.signin.response

import com.google.gson.annotations.SerializedName

/**
 * With no public properties, equality and toString are its only readable outputs.
 */
data class ClientContactPerson(
    @SerializedName("alternative_mobile")
    private val alternativeMobile: String? = null,
    @SerializedName("department_id")
    private val departmentId: String? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("mobile")
    private val mobile: String? = null,
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("email")
    private val email: String? = null
)
