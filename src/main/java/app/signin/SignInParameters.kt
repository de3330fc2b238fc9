/*
 * Gson model of the sign-in parameters, each property written under the JSON key in its
 * SerializedName; every field defaults to null, which Gson leaves out unless set to serialize
 * nulls.
 */
package app.signin

import com.google.gson.annotations.SerializedName

data class SignInParameters(
    @SerializedName("password") var password: String? = null,
    @SerializedName("device_manufacturer_name") var deviceManufacturerName: String? = null,
    @SerializedName("android_version") var androidVersion: String? = null,
    @SerializedName("lang") var lang: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("google_fcm_id") var googleFcmId: String? = null,
    @SerializedName("android_app_version") var androidAppVersion: String? = null
)
