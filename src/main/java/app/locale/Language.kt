/*
 * Stores the chosen language code in default shared preferences and applies it as the locale.
 * wrapContext reads the stored code, defaulting to "en", and returns a context built for it.
 * setLanguage saves and applies the code. It then restarts the app from the splash screen and
 * finishes the caller, which must be an AppCompatActivity.
 */
package app.locale

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatActivity
import android.preference.PreferenceManager
import org.drarolin.nca.splash.ui.SplashActivity
import java.util.LinkedHashSet
import java.util.Locale

fun getLanguage(mContext:Context):String?{
    return PreferenceManager.getDefaultSharedPreferences(mContext).getString("language_key", "en")
}

fun wrapContext(context:Context): Context {
    val language = getLanguage(context)
    return updateLocale(context, language.toString());
}

/* Change the language of the application and restart it */
fun setLanguage(mContext: Context, language: String?){
    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("language_key", language).apply()
    updateLocale(mContext, language)
    /* Restart the application from the splash screen in a fresh task */
    val intent = Intent(mContext, SplashActivity::class.java)
    intent.addCategory(Intent.CATEGORY_HOME)
    // NEW_TASK with CLEAR_TASK drops the current task, so every screen is rebuilt and reads
    // resources in the new locale.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    mContext.startActivity(intent)
    (mContext as AppCompatActivity).finish()
}

fun updateLocale(context: Context, language: String?): Context {
    val locale = Locale(language)
    Locale.setDefault(locale)
    val resources: Resources = context.getResources()
    val config = Configuration(resources.getConfiguration())
    val newContext: Context
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // The LinkedHashSet puts the chosen locale first and appends the default list's locales in
        // order, dropping any duplicates.
        val set = LinkedHashSet<Locale>()
        set.add(locale)

        val localeList: LocaleList = LocaleList.getDefault()
        for (i in 0 until localeList.size()) {
            set.add(localeList[i])
        }

        val allLocales = set.toTypedArray()
        config.setLocales(LocaleList(*allLocales))
        newContext = context.createConfigurationContext(config)
    } else {
        // Below API 24 the configuration holds a single locale, so only the chosen one is set.
        config.setLocale(locale)
        newContext = context.createConfigurationContext(config)
    }
    return newContext
}
