package token

import com.google.gson.annotations.SerializedName

/** The device's push token as stored under DRAROLIN_CLIENT_FIREBASE_DATA_KEY. */
class PushToken(@SerializedName("token") val token: String? = null)
