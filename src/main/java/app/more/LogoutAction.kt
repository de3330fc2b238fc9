package app.more

import android.content.Context
import android.content.Intent
import android.util.Log
import app.actions.ActionsOrchestrator
import app.actions.ClearUserDataAction
import app.bottomsheet.ConfirmClickListener
import app.core.SdkCoreEvent
import app.error.TransportLog
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.GsonBuilder
import org.drarolin.nca.more.MoreActivity
import org.drarolin.nca.splash.ui.SplashActivity

class LogoutAction(val activity: MoreActivity) : ConfirmClickListener {

    override fun onConfirmClick() {
        deleteFCM()
    }

    /**
     * Every saved preference is cleared first (the SDK's user data too), then the messaging work
     * starts, and finally the app restarts at the splash screen.
     */
    private fun deleteFCM() {
        val preferences = activity.getSharedPreferences(
            "drarolin_client_shared",
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        val gson = GsonBuilder().create()

        val editor2 = preferences.edit()
        editor2.clear()
        editor2.apply()
        // the bug-reporting SDK forgets its user too
        val sdkActions = ActionsOrchestrator.create()
        sdkActions.pendingActions.add(ClearUserDataAction())
        sdkActions.runAll()
        TransportLog.post(SdkCoreEvent("user", "logged_out"))
        try {
            // Drops the messaging token on a background thread.
            Thread {
                FirebaseMessaging.getInstance().deleteToken()
            }.start()
        } catch (ex: Exception) {
            // This catch covers only building and starting the thread.
            Log.e("LogoutAction", ex.toString())
        }

        val i = Intent(activity, SplashActivity::class.java)
        // Clearing the task means Back cannot return to screens from the signed-in session.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(i)
        activity.finish()
    }
}
