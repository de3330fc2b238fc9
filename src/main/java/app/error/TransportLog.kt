package app.error

import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsEvent
import app.bottomsheet.CancelListener
import app.database.Database
import app.database.DatabaseManager
import app.sdk.AppContextHolder
import events.EventListener
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import logging.Logger2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The answer "no" of a confirmation sheet that needs nothing more: the sheet closes itself.
 *
 * Its static side is the SDK's core event bus: [post] hands an event (app.core.SdkCoreEvent) to
 * every subscriber on the posting thread, in the order they subscribed; a subscriber that throws
 * is logged and the others still get the event. [subscribe] answers a Disposable that ends the
 * subscription.
 */
class TransportLog : CancelListener {

    override fun onCancel() {}

    companion object {
        private val listeners = CopyOnWriteArrayList<EventListener<Any?>>()

        @JvmStatic
        fun post(event: Any?) {
            for (listener in listeners) {
                try {
                    listener.onEvent(event)
                } catch (e: Exception) {
                    Logger2.error("TransportLog", "core event subscriber failed on $event", e)
                }
            }
        }

        @JvmStatic
        fun subscribe(listener: EventListener<Any?>): Disposable {
            listeners.add(listener)
            return Disposables.fromAction { listeners.remove(listener) }
        }

        /** The SDK database, or null before the SDK has its context. */
        @JvmStatic
        fun getDatabase(): Database? =
            if (AppContextHolder.context == null) null else DatabaseManager.getInstance().openDatabase()

        /** A date (ms) as the SDK's screens show it, in the SDK's locale (e.g. "Mar 5, 2026"). */
        @JvmStatic
        fun formatDate(context: Context?, time: Long): String =
            java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, AppContextHolder.getLocale(context))
                .format(java.util.Date(time))
        /** Counts one event of the SDK for its usage analytics (table sdk_event). */
        @JvmStatic
        fun report(event: AnalyticsEvent) = event.record()

        /** The named preferences file, or null without a context. */
        @JvmStatic
        fun getSharedPreferences(context: Context?, name: String): SharedPreferences? =
            context?.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
