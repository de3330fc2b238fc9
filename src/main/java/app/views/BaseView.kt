package app.views

import android.content.Context

/**
 * Holds the application context for the payment screens' helpers that have no context of their
 * own (such as util.LanguageUtil); building one records it.
 */
open class BaseView(context: Context) {
    init {
        appContext = context.applicationContext ?: context
    }

    companion object {
        @JvmStatic
        var appContext: Context? = null
    }
}
