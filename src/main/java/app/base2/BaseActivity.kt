package app.base2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.locale.wrapContext
import app.notifications.NotificationMessage
import hide.f_2
import hide.h_2
import hide.k_2
import java.lang.ref.WeakReference
import java.util.logging.Level
import l0.a0
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.android.AndroidComponentsImpl
import org.json.JSONObject
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import qp.j_2
import qp.l_2
import qp.m_2
import qp.n_2

/**
 * Base for activities: wraps the locale context, sets the title from the manifest label, tracks
 * each start, and keeps this instance subscribed to the event bus from onStart until onDestroy.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.also { config ->
            val uiMode = config.uiMode
            // Start from the current resources configuration and put back only the override's
            // uiMode, so the override changes nothing but the UI mode.
            config.setTo(baseContext.resources.configuration)
            config.uiMode = uiMode
        }

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context) {
        // The wrapped context has to be attached here, before any resources are read from it.
        super.attachBaseContext(base.wrapContext())
    }

    /**
     * Subclasses override this to report a different name; by default it is the class's simple
     * name.
     */
    open fun getScreenName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val pm: PackageManager = packageManager
            val ai = pm.getActivityInfo(this.componentName, PackageManager.GET_META_DATA)
            // A labelRes of 0 means the manifest gives this activity no label, so the default
            // title is kept.
            if (ai.labelRes != 0) {
                setTitle(ai.labelRes)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // unregister this activity from the event bus
        val eventBus = qp.b_2.b()
        // Lock on the bus instance, as registration in onStart does, so both never change the
        // subscriber maps at once.
        synchronized(eventBus) {
            val eventTypes = eventBus.b_4[this] as List<*>?
            if (eventTypes != null) {
                for (eventType in eventTypes) {
                    val subscriptions = eventBus.a[eventType] as MutableList<*>?
                    if (subscriptions != null) {
                        var size = subscriptions.size
                        var i = 0
                        while (i < size) {
                            val subscription = subscriptions[i] as n_2
                            // Identity check, so only subscriptions held by this exact instance
                            // are dropped.
                            if (subscription.a === this) {
                                subscription.c = false
                                subscriptions.removeAt(i)
                                // Removing shifts later items down one place, so the same index is
                                // checked again with one fewer item. Removing index 2 of 5 means
                                // index 2 is read next, with size 4.
                                i--
                                size--
                            }
                            i++
                        }
                    }
                }
                // Dropping the entry lets a later onStart register this instance again.
                eventBus.b_4.remove(this)
            } else {
                // Unregistering an instance that was never registered only logs a warning.
                eventBus.p.a(Level.WARNING, "Subscriber to unregister was not registered before: " + javaClass)
            }
        }
    }

    @j_2(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(message: NotificationMessage?) {
        if (message != null) {
            val alerter = h_2(null)

            // fade out alerts that are still attached to this window
            val decorView = window?.decorView
            val group = decorView as? ViewGroup
            if (group != null) {
                val childCount = group.childCount
                for (i in 0..childCount) {
                    val shownAlert = if (group.getChildAt(i) is il.b_2) {
                        group.getChildAt(i) as il.b_2
                    } else {
                        null
                    }
                    // A non-null window token means the alert is still attached to a window.
                    if (shownAlert != null && shownAlert.windowToken != null) {
                        val animator = a0.b(shownAlert)
                        animator.a(0.0f)
                        val endAction = f_2(shownAlert)
                        val view = animator.a.get()
                        if (view != null) {
                            view.animate().withEndAction(endAction)
                        }
                    }
                }
            }

            // The activity is held only weakly, so this reference does not stop it from being
            // collected.
            h_2.b = WeakReference<Activity>(this)
            alerter.a = il.b_2(this, R.layout.alerter_alert_default_layout, null, 0, 12)
            val title = message.title
            alerter.a?.setTitle(title)
            val text = message.message
            alerter.a?.setText(text)
            // The alert stays up for 6000 ms, i.e. 6 seconds.
            alerter.a?.`setDuration$alerter_release`(6000L)

            // swipe to dismiss
            val swipeAlert = alerter.a
            if (swipeAlert != null) {
                val layout = swipeAlert.d(R.id.llAlertBackground) as LinearLayout
                layout.setOnTouchListener(k_2(layout, il.a_2(swipeAlert)))
            }

            val colorActivity = h_2.b?.get()
            if (colorActivity != null) {
                alerter.a?.setAlertBackgroundColor(c0.a_2.b(colorActivity, R.color.colorAccent))
            }

            val clickListener = AlertClickListener(this, message, 0)
            alerter.a?.setOnClickListener(clickListener)

            // If the weakly held activity is already gone, nothing is shown.
            h_2.b?.get()?.runOnUiThread(il.g_2(alerter))
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, not just the first, so returning to the screen logs another
        // "Screen open".
        val screenName = getScreenName()
        val properties = JSONObject()
        properties.put("screen_name", screenName)
        val tracker = DrarolinApp.getTracker()
        if (!tracker.f()) {
            tracker.k("Screen open", properties, false)
        }

        // register this activity with the event bus unless it already is
        val defaultBus = qp.b_2.b()
        // onStart can run many times per instance; this check prevents registering twice.
        val registered = synchronized(defaultBus) {
            defaultBus.b_4.containsKey(this)
        }
        if (!registered) {
            val eventBus = qp.b_2.b()
            if (ge.a_2.S()) {
                var componentsAvailable = false
                try {
                    // Reading this field forces the class to load; if the class is missing, the
                    // throw below stops registration.
                    AndroidComponentsImpl.d
                    componentsAvailable = true
                } catch (e: ClassNotFoundException) {
                }
                if (!componentsAvailable) {
                    throw RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.")
                }
            }
            val subscriberClass = javaClass
            val finder = eventBus.i
            // Subscriber methods are cached per class, so this lookup runs once per class.
            var subscriberMethods = m_2.a[subscriberClass] as List<*>?
            if (subscriberMethods == null) {
                val findState = finder.c()
                findState.e = subscriberClass
                findState.f = false
                findState.g = null
                while (findState.e != null) {
                    val info = findState.g
                    var superInfo: sp.a_2?
                    if (info != null && info.c() != null) {
                        superInfo = findState.g.c()
                        // Prebuilt info is used only when it belongs to the class being scanned;
                        // otherwise the finder is asked directly.
                        if (findState.e !== superInfo.b()) {
                            superInfo = null
                        }
                    } else {
                        superInfo = null
                    }
                    findState.g = superInfo
                    if (superInfo != null) {
                        for (method in superInfo.a()) {
                            if (findState.a(method.a, method.c)) {
                                findState.a.add(method)
                            }
                        }
                    } else {
                        finder.a(findState)
                    }
                    findState.c()
                }
                subscriberMethods = finder.b(findState)
                // An empty result throws before caching, so every later registration of that class
                // repeats the lookup.
                if (subscriberMethods.isEmpty()) {
                    throw f2.a_2("Subscriber " + subscriberClass
                            + " and its super classes have no public methods with the @Subscribe annotation")
                }
                m_2.a[subscriberClass] = subscriberMethods
            }
            // Subscribing happens under the same bus lock that onDestroy uses to unsubscribe.
            synchronized(eventBus) {
                for (method in subscriberMethods) {
                    eventBus.j(this, method as l_2)
                }
            }
        }
    }
}
