package app.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's own preferences file ("ib_*" keys). [getInstance] is null until [init] has run with
 * a context (again for another application); [preferences], [prefs] and [sharedPreferences] are
 * the same file.
 */
class PreferencesManager private constructor(private val context: Context) {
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
            val application = context.applicationContext ?: context
            if (instance?.context !== application) {
                synchronized(this) {
                    if (instance?.context !== application) instance = PreferencesManager(application)
                }
            }
        }

        @JvmStatic
        fun getInstance(): PreferencesManager? = instance
    }
}
