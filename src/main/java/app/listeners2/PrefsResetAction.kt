/*
 * On confirmation, wipes the SharedPreferences file selected by the static drarolin type, then
 * relaunches the recent naqlas screen as a fresh task and finishes the hosting activity. The
 * clearing happens before the restart, so the new screen reads an emptied file.
 */
package app.listeners2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.google.gson.GsonBuilder

import app.bottomsheet.ConfirmClickListener

import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity

/**
 * Clears the stored preferences for the current drarolin type, then restarts the task at the recent
 * naqlas screen.
 */
class PrefsResetAction(private val activity: MarineDetailsActivity, private val context: Context) :
    ConfirmClickListener {
    override fun onConfirmClick() {
        // Any other type value, including null, clears nothing, but the restart below still runs.
        if (DrarolinTypeActivity.drarolinType == "import") {
            val AuthenticationPrefs = activity.getSharedPreferences("IMPORT_KEY", Context.MODE_PRIVATE)
            val prefsEditor = AuthenticationPrefs.edit()
            val gson = GsonBuilder().create()
            val editor = AuthenticationPrefs.edit()
            // clear() drops every key in the file, and apply() writes the change asynchronously.
            editor.clear()
            editor.apply()
        } else if (DrarolinTypeActivity.drarolinType == "export") {
            val AuthenticationPrefs = activity.getSharedPreferences("EMPORT_KEY", Context.MODE_PRIVATE)
            val prefsEditor = AuthenticationPrefs.edit()
            val gson = GsonBuilder().create()
            val editor = AuthenticationPrefs.edit()
            editor.clear()
            editor.apply()
        }
        val intent = Intent(context, RecentNaqlasActivity::class.java)
// set the new task and clear task flags
        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // NEW_TASK combined with CLEAR_TASK discards the activities already in the task, so Back
        // cannot return to the cleared form.
        context.startActivity(intent)
        activity.finish()
    }
}
