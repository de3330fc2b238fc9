/*
 * Gson request body that carries an API key under the JSON field api_key.
 */
package app.model.token

import com.google.gson.annotations.SerializedName

data class GenerateTokenRequest(
	@SerializedName("api_key")
	val apiKey: String? = null
)
