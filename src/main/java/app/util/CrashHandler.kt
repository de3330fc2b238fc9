/*
 * Uncaught-exception handler that reports the throwable to Instabug as a non-fatal exception, then
 * relaunches the splash screen in a fresh task and ends the process. It takes effect only once it
 * has been installed as a thread's handler.
 */
package app.util

import android.content.Context
import android.content.Intent

import com.instabug.crash.CrashReporting
import com.instabug.crash.models.IBGNonFatalException

import kotlin.system.exitProcess

import org.drarolin.nca.splash.ui.SplashActivity

class CrashHandler(val context: Context) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Hand the throwable to the crash reporter before restarting
        CrashReporting.report(IBGNonFatalException.Builder(e).build())
        val intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK removes the back
        // stack so the splash screen starts alone.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        // The process exits right after the relaunch is requested, so the crashed state is not
        // kept.
        exitProcess(0)
    }
}
