/*
 * Reads and shows the e-mail extra. On sign-in it checks the password, builds a signIn request
 * with the password, device maker, OS release, language, e-mail and token, and sends it through
 * ApiClient on the io scheduler. Status, answer and error are written on the main thread to
 * activity-owned LiveData, whose observers react to them. A view model scoped to this activity
 * supplies the forgot-password messages. The Firebase push token is requested on each creation,
 * and its result goes to a dispatcher.
 */
package org.drarolin.nca.auth.signin.ui

import android.os.Build
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.callbacks.ActivityCallback
import app.clicks.SwitchClickListener
import app.clicks.ViewClickListener
import app.destination.viewmodel.DestinationViewModel
import app.dispatch.CallbackDispatcher
import app.dispatch.CallbackDispatcher2
import app.dispatch.CallbackRouter
import app.locale.getLanguage
import app.signin.SignInParameters
import app.signin.SignInRequest
import app.signin.response.SignInResponse
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import forgotpassword.ForgotPasswordRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network2.ApiClient
import network2.RequestStatus
import org.drarolin.nca.R

/**
 * Password form for the e-mail passed in as "email"; also starts the forgot-password request.
 */
class SignInActivity : BaseActivity() {

    /**
     * Taken from the "email" extra; it stays null when the extra is missing, and null is then sent
     * in the request.
     */
    var email: String? = null
    var password: String? = null
    /**
     * Sent as is in the sign-in parameters; null if nothing has set it before signIn runs.
     */
    var token: String? = null
    /**
     * Never assigned in this class, so dismissLoadingDialog checks isInitialized before using it.
     */
    lateinit var loadingDialog: DialogFragment
    lateinit var forgotPasswordRequest: ForgotPasswordRequest
    lateinit var forgotViewModel: DestinationViewModel

    private lateinit var passwordEt: EditText
    private val status = MutableLiveData<RequestStatus>()
    private val signInResponse = MutableLiveData<SignInResponse>()
    private val errors = MutableLiveData<String>()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        email = intent.getStringExtra("email")
        forgotViewModel = ViewModelProvider(this).get(DestinationViewModel::class.java)
        passwordEt = findViewById(R.id.passwordEt)
        findViewById<TextView>(R.id.emailTv).text = email
        findViewById<android.view.View>(R.id.backBtn).setOnClickListener(ViewClickListener(this, 2))
        findViewById<android.view.View>(R.id.forgotPasswordTv).setOnClickListener(SwitchClickListener(this, 2))
        findViewById<android.view.View>(R.id.signInBtn).setOnClickListener { signIn() }
        status.observe(this, ActivityCallback(this, 5))
        signInResponse.observe(this, app.callbacks2.CallbackDispatcher(this, 6))
        errors.observe(this, CallbackRouter(this, 6))
        forgotViewModel.repository.messages.observe(this, CallbackDispatcher(this, 10))
        // The success listener is a dispatcher with selector 0, not a direct write to token.
        FirebaseMessaging.getInstance().token.addOnSuccessListener(CallbackDispatcher2(this, 0))
    }

    private fun signIn() {
        password = passwordEt.text.toString()
        // Only an empty password stops here. The password is not trimmed, unlike the e-mail on the
        // availability screen, so whitespace alone counts as a password.
        if (password.isNullOrEmpty()) {
            passwordEt.error = getString(R.string.password_required)
            return
        }
        // The arguments are positional, so their order must match SignInParameters' constructor.
        val parameters = SignInParameters(
            password, Build.MANUFACTURER, Build.VERSION.RELEASE, getLanguage(this), email, token, "5.4.1.6"
        )
        val request = SignInRequest("authentication", "signIn", parameters)
        // RUNNING is set synchronously before the call starts, so the status observer sees it
        // before any answer.
        status.value = RequestStatus.RUNNING
        disposables.add(
            ApiClient.service.fetchUserData(Gson().toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // SUCCESS is set before the answer, so the status observer runs before the
                    // response observer.
                    status.value = RequestStatus.SUCCESS
                    signInResponse.value = it
                }, { errors.value = it.message.toString() })
        )
    }

    /** The forgot-password request has answered. */
    fun handleMessage() {
        dismissLoadingDialog()
    }

    fun dismissLoadingDialog() {
        // isAdded skips a dialog that was created but never shown, or that has already been
        // removed.
        if (::loadingDialog.isInitialized && loadingDialog.isAdded) {
            loadingDialog.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // Disposing first drops a pending sign-in, so its callbacks never touch a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val defaultValue = 0
        const val FLAG_ALLOW_WEAK_IME = 0
    }
}
