package app.model3

import android.content.Context
import android.content.SharedPreferences
import util.ViewInflater
import com.google.gson.Gson

/**
 * Keeps one object as JSON in the preferences file named [key], stored under that same key.
 */
class PreferenceStore (context: Context, private val key: String){
    private val preferences: SharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE)
    /**
     * One editor is created here and reused for every save.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()
    private val gson: Gson = ViewInflater.createGson()

    fun <T> load(clazz: Class<T>): T? {
        // Returns null when nothing has been saved under key.
        val json = preferences.getString(key, null)
        if(json != null) {
            return gson.fromJson(json, clazz)
        }
        return null
    }

    fun <T> save(value: T) {
        val json = gson.toJson(value)
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.putString(key, json).apply()
    }
}
