package app.model.token

import com.google.gson.annotations.SerializedName

/**
 * Gson response holding the token string, which is null when absent.
 */
data class GenerateTokenResponse(
	@SerializedName("token")
	val token: String? = null
)
