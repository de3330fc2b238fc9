package prefs

import android.content.SharedPreferences

/** A named SharedPreferences file; edits go through [PreferencesEditor]. */
class PreferencesStore(@JvmField val sharedPreferences: SharedPreferences) {
    fun edit(): PreferencesEditor = PreferencesEditor(sharedPreferences.edit())
}
