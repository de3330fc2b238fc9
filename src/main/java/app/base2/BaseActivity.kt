/*
 * Base for the app's screens: it attaches a wrapped base context, keeps only the ui mode from any
 * configuration override, and sets the title from the manifest label. From onStart to onDestroy it
 * listens on the default EventBus and shows each NotificationMessage as a tappable Snackbar.
 */
package app.base2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.appcompat.app.AppCompatActivity
import app.locale.wrapContext
import app.notifications.NotificationMessage
import com.google.android.material.snackbar.Snackbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * All other fields come from the base context's current configuration; a null override passes
     * through unchanged.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.also { config ->
            val uiMode = config.uiMode
            config.setTo(baseContext.resources.configuration)
            config.uiMode = uiMode
        }

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(wrapContext(base))
    }

    /**
     * By default a subclass named MainActivity reports "MainActivity" in the screen-open event
     * logged by onStart.
     */
    open fun getScreenName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val pm: PackageManager = packageManager
            val ai = pm.getActivityInfo(this.componentName, PackageManager.GET_META_DATA)
            // Zero means the activity has no label of its own, so the title stays as it is; a
            // failed lookup is only printed and creation goes on.
            if (ai.labelRes != 0) {
                setTitle(ai.labelRes)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // unregister this activity from the event bus; unregistering an instance that was never
        // registered only logs a warning.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(message: NotificationMessage?) {
        // Null events are ignored; a tap anywhere on the Snackbar goes to AlertClickListener with
        // the same message.
        if (message != null) {
            // The alert shows title and message for 6000 ms, i.e. 6 seconds, and a new alert
            // replaces one still shown.
            val alert = Snackbar.make(findViewById(android.R.id.content), message.title + "\n" + message.message, 6000)
            alert.setBackgroundTint(ContextCompat.getColor(this, R.color.colorAccent))
            val clickListener = AlertClickListener(this, message, 0)
            alert.view.setOnClickListener(clickListener)
            alert.show()
        }
    }

    override fun onStart() {
        super.onStart()

        val screenName = getScreenName()
        DrarolinApp.getInstance().logEvent("Screen open", bundleOf("screen_name" to screenName))

        // register this activity with the event bus unless it already is
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
