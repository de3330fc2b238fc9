/*
 * When the user taps continue, the typed address is trimmed and checked. It is then wrapped in a
 * checkEmail request, turned into JSON with Gson and looked up through the repository on the io
 * scheduler. The answer lands in the response LiveData on the main thread. The loading state,
 * repository messages and answer are observed with this activity as owner, so their handlers run
 * only while it is started. Subscriptions collect in a CompositeDisposable that is cleared in
 * onDestroy.
 */
package org.drarolin.nca.auth.signin.ui

import android.os.Bundle
import android.util.Patterns
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.bottomsheet.LoadingDialogFragment
import app.base2.BaseActivity
import app.callback3.CallbackDispatcher
import app.checkemail.CheckEmailParameters
import app.checkemail.CheckEmailRequest
import app.clicks3.MultiActionClickListener
import app.data.DatabaseLock
import app.dispatch.CallbackDispatcher2
import app.dispatch.CallbackRouter
import app.email.EmailCheckRepository
import app.signin.EmailAvailabilityResponse
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.drarolin.nca.R
import toast.ToastUtils

/**
 * Asks for the e-mail and checks whether it has an account; the answer picks sign in, sign up or
 * the confirmation screen.
 */
class EmailAvailabilityActivity : BaseActivity() {

    var email: String? = null
    var loadingDialog: LoadingDialogFragment? = null

    private lateinit var emailEt: EditText
    /**
     * Built with the shared DatabaseLock instance when the activity object is created, before
     * onCreate.
     */
    private val repository = EmailCheckRepository(DatabaseLock.instance)
    private val response = MutableLiveData<EmailAvailabilityResponse>()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_availability)
        emailEt = findViewById(R.id.emailEt)
        findViewById<android.view.View>(R.id.emailRoot).setOnClickListener(MultiActionClickListener(this, 1))
        repository.loadingState.observe(this, CallbackDispatcher(this, 6))
        repository.message.observe(this, CallbackDispatcher2(this, 7))
        response.observe(this, app.callbacks2.CallbackDispatcher(this, 5))
        findViewById<android.view.View>(R.id.continueBtn).setOnClickListener { checkEmail() }
    }

    private fun checkEmail() {
        email = emailEt.text.toString().trim()
        // email was just assigned a non-null string, so !! cannot throw. An empty or malformed
        // address such as "a@b" (no dot in the domain) shows the field error and sends nothing.
        if (!Patterns.EMAIL_ADDRESS.matcher(email!!).matches()) {
            emailEt.error = getString(R.string.email_required)
            return
        }
        // The controller and action strings select the server operation; the address travels
        // inside the parameters.
        val request = CheckEmailRequest("authentication", "checkEmail", CheckEmailParameters(email))
        disposables.add(
            repository.findContact(Gson().toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response.value = it }, CallbackRouter(repository, 5))
        )
    }

    fun showMessage(message: String) {
        ToastUtils.normal(this, message).show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * Same as dismissLoadingDialog; both names are kept for their callers.
     */
    fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun onDestroy() {
        // Clearing before super disposes a pending lookup, so no answer reaches a destroyed
        // screen.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val defaultValue = 0
    }
}
