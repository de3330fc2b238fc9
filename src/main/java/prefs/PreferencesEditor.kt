package prefs

import android.content.SharedPreferences

/** Pending edits of a [PreferencesStore]; [commit] writes them synchronously. */
class PreferencesEditor(@JvmField val editor: SharedPreferences.Editor) {
    fun commit(): Boolean = editor.commit()
}
