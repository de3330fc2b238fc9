/*
 * Checks the trimmed mobile and the raw password, then builds a nested JSON request by hand:
 * controller, action, and parameters holding the e-mail, mobile, password and language. The
 * request goes through the repository of a view model scoped to this activity, and the
 * subscription is added to the view model's disposables, not to a set owned by this activity. The
 * answer is written to the view model's liveData. This screen observes that LiveData along with
 * the repository's progress and message streams.
 */
package org.drarolin.nca.auth.signup.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.callback3.CallbackDispatcher
import app.clicks.ClickDispatcher2
import app.commodity.CommodityViewModel
import app.dispatch.CallbackDispatcher2
import app.dispatch.SwitchCallback
import app.locale.getLanguage
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.drarolin.nca.R

/**
 * Registration form for the e-mail passed in as "email": mobile and password.
 */
class SignUpActivity : BaseActivity() {

    /**
     * From the "email" extra; null if missing.
     */
    var email: String? = null
    var mobile: String? = null
    var password: String? = null
    var repeatedMobile = false
    lateinit var motionLayout: MotionLayout
    var loadingDialog: DialogFragment? = null

    private lateinit var viewModel: CommodityViewModel
    private lateinit var mobileEt: EditText
    private lateinit var passwordEt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        email = intent.getStringExtra("email")
        // Activity-scoped, so the same view model, its repository and disposables come back after
        // a configuration change.
        viewModel = ViewModelProvider(this).get(CommodityViewModel::class.java)
        motionLayout = findViewById(R.id.signUpMotionLayout)
        mobileEt = findViewById(R.id.mobileEt)
        passwordEt = findViewById(R.id.signUpPasswordEt)
        findViewById<TextView>(R.id.signUpEmailTv).text = email
        findViewById<android.view.View>(R.id.signUpInfoBtn).setOnClickListener(ClickDispatcher2(this, 2))
        findViewById<android.view.View>(R.id.signUpBtn).setOnClickListener { signUp() }
        viewModel.repository.progressLiveData.observe(this, CallbackDispatcher(this, 8))
        viewModel.repository.messageLiveData.observe(this, CallbackDispatcher2(this, 9))
        viewModel.liveData.observe(this, SwitchCallback(this, 4))
    }

    private fun signUp() {
        // The mobile is trimmed but the password is not, so spaces inside a password are kept.
        mobile = mobileEt.text.toString().trim()
        password = passwordEt.text.toString()
        // The mobile is checked first, so an empty mobile returns before any password error is
        // shown.
        if (mobile.isNullOrEmpty()) {
            mobileEt.error = getString(R.string.mobile_required)
            return
        }
        if (password.isNullOrEmpty()) {
            passwordEt.error = getString(R.string.password_required)
            return
        }
        val parameters = JsonObject()
        // If the e-mail extra was missing, addProperty stores a JSON null for this key.
        parameters.addProperty("email", email)
        parameters.addProperty("mobile", mobile)
        parameters.addProperty("password", password)
        parameters.addProperty("lang", getLanguage(this))
        val request = JsonObject()
        request.addProperty("controller", "authentication")
        request.addProperty("action", "signUp")
        // add, not addProperty, nests parameters as an object, giving
        // {"controller":…,"action":"signUp","parameters":{…}}.
        request.add("parameters", parameters)
        // A successful answer is set on the view model's liveData, which the observer registered
        // in onCreate handles.
        viewModel.disposables.add(
            viewModel.repository.signUp(request.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.liveData.value = it }
        )
    }

    fun dismissLoadingDialog() {
        // Safe to call repeatedly: the field is cleared after dismissing.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    fun hideLoading() {
        dismissLoadingDialog()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val defaultValue = 0
    }
}
