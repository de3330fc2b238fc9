/*
 * Gson request envelope naming a controller and action, with the SignInParameters nested under
 * "parameters".
 */
package app.signin

import com.google.gson.annotations.SerializedName

data class SignInRequest(
    @SerializedName("controller") var controller: String? = null,
    @SerializedName("action") var action: String? = null,
    @SerializedName("parameters") var parameters: SignInParameters? = null
)
