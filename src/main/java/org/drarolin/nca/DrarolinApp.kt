package org.drarolin.nca

import android.app.Application
import android.os.Bundle
import app.sdk.AppContextHolder
import app.sdk.CrashReportingState
import app.sdk.SdkBuildTask
import app.startup.StartupTimes
import app.util.CrashHandler
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import instabug.core.ServiceLocator
import invocation.GestureType

/**
 * The application: installs the crash handler, sets up Firebase (the default app and the
 * "secondary" app used for driver tracking) and the analytics tracker, builds the bug-reporting
 * SDK (its app token from the resources; invoked by a shake or a two-finger swipe), and gives the
 * screens the app instance and context.
 */
class DrarolinApp : Application() {

    lateinit var analytics: FirebaseAnalytics
        private set

    override fun onCreate() {
        super.onCreate()
        // the app's launch begins here (the SDK's cold-start tracking)
        ServiceLocator.bugReportDraftHolder = StartupTimes()
        instance = this
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        val options = FirebaseOptions.Builder()
            .setApplicationId("1:000000000000:android:0000000000000000")
            .setApiKey("drarolin-client-api-key")
            .setProjectId("drarolin-client")
            .build()
        if (FirebaseApp.getApps(this).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(this, options)
        }
        if (FirebaseApp.getApps(this).none { it.name == "secondary" }) {
            // The secondary app holds the realtime database the driver positions are tracked in.
            val trackingOptions = FirebaseOptions.Builder(options)
                .setDatabaseUrl("https://vehicle-tracking.example/")
                .build()
            FirebaseApp.initializeApp(this, trackingOptions, "secondary")
        }
        analytics = FirebaseAnalytics.getInstance(this)
        val sdk = AppContextHolder.Builder(this, getString(R.string.sdk_app_token),
            GestureType.SHAKE, GestureType.TWO_FINGER_SWIPE_LEFT)
        SdkBuildTask(sdk, CrashReportingState.Status.ENABLED).run()
    }

    @JvmOverloads
    fun logEvent(name: String, params: Bundle? = null) {
        analytics.logEvent(name, params)
    }

    companion object {
        private lateinit var instance: DrarolinApp

        @JvmStatic
        fun getInstance(): DrarolinApp = instance
    }
}
