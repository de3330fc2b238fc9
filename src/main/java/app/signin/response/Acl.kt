/*
 * Gson maps five JSON keys onto private nullable strings that stay null when a key is missing.
 * Outside code sees them only through the generated equals, hashCode and toString.
 */
package app.signin.response

import com.google.gson.annotations.SerializedName

data class Acl(
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("client_id")
    private val clientId: String? = null,
    @SerializedName("files")
    private val files: String? = null,
    @SerializedName("optional_online_payment")
    private val payment: String? = null,
    @SerializedName("tendering")
    private val tendering: String? = null
)
