package core.singleton

import android.content.SharedPreferences
import app.settings.PreferencesManager

/**
 * The SDK database's stored encryption IV and key (each wrapped by the keystore, in Base64) in
 * the SDK's preferences file; empty when none is stored or the SDK has no preferences yet.
 */
object ConfigProvider {

    @JvmStatic
    val editor: SharedPreferences.Editor?
        get() = PreferencesManager.getInstance()?.editor

    @JvmStatic
    fun getStoredIv(): String =
        PreferencesManager.getInstance()?.preferences?.getString("ib_encryption_iv", "") ?: ""

    @JvmStatic
    fun getStoredKey(): String =
        PreferencesManager.getInstance()?.preferences?.getString("ib_encryption_key", "") ?: ""
}
