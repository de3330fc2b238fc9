package util

import android.content.Context
import app.views.BaseView
import java.util.Locale

/**
 * The payment screens' language ("en" or "ar"): remembered in preferences and applied to the
 * default locale and the given context's resources.
 */
object LanguageUtil {
    private const val PREFS = "payment_language"
    private const val KEY = "language"

    @JvmStatic
    fun getLanguage(): String {
        val context = BaseView.appContext
        val saved = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString(KEY, null)
        return saved ?: Locale.getDefault().language
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun setLanguage(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, language).apply()
    }
}
