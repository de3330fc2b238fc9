/*
 * Fetches the configuration off the main thread and posts the answer on the main thread into
 * LiveData. Observers registered in onCreate handle it, and a later sign-in posts its answer the
 * same way. The CompositeDisposable holds every running request until onDestroy clears them.
 * continueToApp reads the cached configuration and stored credentials from one private preference
 * file. A failed sign-in request calls showError, which offers a retry.
 */
package org.drarolin.nca.splash.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import app.auth.Credentials
import app.base2.BaseActivity
import app.callbacks.ActivityCallback
import app.clicks.SwitchClickListener
import app.config.AppConfigRepository
import app.data.DatabaseLock
import app.dispatch.CallbackDispatcher
import app.locale.getLanguage
import app.model.AppConfigResponse
import app.model.config.AppConfigRequest
import app.model.config.Parameters
import app.signin.SignInParameters
import app.signin.SignInRequest
import app.signin.response.SignInResponse
import app.splash.callbacks.SplashObserver
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network2.ApiClient
import notification.NotificationData
import org.drarolin.nca.R
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity

/**
 * Launcher: loads and caches the app configuration, checks the app version, then signs in again
 * with stored credentials or asks for an e-mail.
 */
class SplashActivity : BaseActivity() {

    lateinit var progressBar: ProgressBar
    lateinit var appConfig: AppConfigResponse
    lateinit var appConfigCache: AppConfigResponse
    lateinit var data: NotificationData
    var email: String? = null
    var password: String? = null

    private val configRepository = AppConfigRepository(DatabaseLock.instance)
    private val configResponse = MutableLiveData<AppConfigResponse>()
    private val signInResponse = MutableLiveData<SignInResponse>()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        progressBar = findViewById(R.id.progressBar)
        // LiveData delivers values to each observer only while this activity is at least started,
        // and removes the observer when the activity is destroyed.
        configRepository.status.observe(this, SplashObserver(this))
        configRepository.message.observe(this, CallbackDispatcher(this, 0))
        configResponse.observe(this, app.ui.callbacks.CallbackDispatcher(this, 0))
        signInResponse.observe(this, ActivityCallback(this, 26))
        proceed()
    }

    /** Loads the app configuration; its answer is handled by the observers set up in onCreate. */
    fun proceed() {
        // The request is built with the current language and sent as a Gson JSON string.
        val request = AppConfigRequest("app", "config", Parameters(getLanguage(this)))
        // The call runs on the io scheduler and the result is set on the main thread, where
        // LiveData.setValue must be called.
        disposables.add(
            configRepository.fetchConfig(Gson().toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ configResponse.value = it }, {})
        )
    }

    /** Signs in again with the stored credentials, or asks for an e-mail when there are none. */
    fun continueToApp() {
        val prefs = getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
        val gson = Gson()
        // The cached configuration comes from the same private preference file that holds the
        // credentials.
        appConfigCache = gson.fromJson(prefs.getString("drarolin_client_app_config", null), AppConfigResponse::class.java)
        // The stored credentials are JSON under this key. If the key is missing, credentials stays
        // null and the user is sent to the e-mail screen instead.
        val credentials = prefs.getString("DRAROLIN_CLIENT_AUTH_DATA_KEY", null)
            ?.let { gson.fromJson(it, Credentials::class.java) }
        if (credentials == null) {
            startActivity(Intent(this, EmailAvailabilityActivity::class.java))
            // finish takes the splash off the back stack, so Back does not return to it.
            finish()
            return
        }
        email = credentials.email
        password = credentials.password
        // The arguments are positional: password, device maker, OS release, language, e-mail, a
        // null, then a fixed string. Their order must match SignInParameters.
        val parameters = SignInParameters(
            password, Build.MANUFACTURER, Build.VERSION.RELEASE, getLanguage(this), email, null, "5.4.1.6"
        )
        val request = SignInRequest("authentication", "signIn", parameters)
        // The progress bar stays visible during sign-in; showError hides it again.
        progressBar.visibility = android.view.View.VISIBLE
        disposables.add(
            ApiClient.service.fetchUserData(gson.toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ signInResponse.value = it }, { showError(getString(R.string.error_in_loading_data)) })
        )
    }

    /** Shows the error with a retry that loads the configuration again. */
    fun showError(message: String) {
        progressBar.visibility = android.view.View.GONE
        // LENGTH_INDEFINITE keeps the snackbar on screen until its action is tapped or another
        // snackbar replaces it.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) { SwitchClickListener(this, 16).onClick(it) }
            .show()
    }

    override fun onDestroy() {
        // Clearing disposes any running request, so no subscriber sets a value after the activity
        // is gone. The container remains usable after clear.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val STATIC_INIT = 0
        const val zeroCode = 0
    }
}
