package app.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's own preferences file ("ib_*" keys). [getInstance] is null until [init] has run with
 * a context; [preferences], [prefs] and [sharedPreferences] are the same file.
 */
class PreferencesManager private constructor(context: Context) {
    @JvmField val preferences: SharedPreferences =
        context.getSharedPreferences("instabug", Context.MODE_PRIVATE)
    @JvmField val prefs: SharedPreferences = preferences
    @JvmField val sharedPreferences: SharedPreferences = preferences
    @JvmField val editor: SharedPreferences.Editor = preferences.edit()

    companion object {
        @Volatile
        private var instance: PreferencesManager? = null

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = PreferencesManager(context.applicationContext ?: context)
                }
            }
        }

        @JvmStatic
        fun getInstance(): PreferencesManager? = instance
    }
}
