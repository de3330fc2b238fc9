/*
 * Shows the signed-in client's profile and lets the mobile number be edited and verified. onCreate
 * finds the views, restores stored sign-in data, gets the view model, and wires clicks and
 * observers before asking for the client details. Answers and loading state come back through
 * LiveData and small dispatcher objects built with this activity or the view model. Requests run
 * on the io scheduler and report on the main thread, where a failure dismisses the loading dialog
 * and shows a toast.
 */
package org.drarolin.nca.more.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.clicks.ClickDispatcher
import app.clicks.ClickDispatcher2
import app.clicks.ViewClickListener
import app.profile.ui.UserProfileViewModel
import app.request.details.DetailsRequest
import app.signin.response.SignInResponse
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.drarolin.nca.R
import verification.ConfirmMobileVerificationRequest
import verification.VerificationParameters

/**
 * The signed-in client's profile: name, e-mail and mobile from the client details, editing the
 * mobile number and confirming it by an SMS code, and the way to change the password.
 */
class UserProfileActivity : BaseActivity() {

    lateinit var txtName: TextView
    lateinit var txtEmail: TextView
    @JvmField var mobileField: EditText? = null
    /**
     * Reading this before onCreate assigns mobileField throws NullPointerException because of the
     * non-null assertion.
     */
    val txtMobile: EditText get() = mobileField!!
    lateinit var mobileEditBtn: View
    lateinit var mobileConfirmBtn: View
    lateinit var mobileConfirmed: View
    @JvmField var mobileEditable = false
    @JvmField var mobileNumber: String? = null
    /**
     * Copied from mobileNumber when a code is requested, so it keeps the number being verified
     * even if mobileNumber changes afterwards.
     */
    @JvmField var phoneNumber: String? = null
    lateinit var signInResponse: SignInResponse
    lateinit var profileVM: UserProfileViewModel
    lateinit var confirmMobileVerificationRequest: ConfirmMobileVerificationRequest
    @JvmField var loadingDialog: DialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        txtName = findViewById(R.id.txtName)
        txtEmail = findViewById(R.id.txtEmail)
        mobileField = findViewById(R.id.txtMobile)
        mobileEditBtn = findViewById(R.id.mobileEditBtn)
        mobileConfirmBtn = findViewById(R.id.mobileConfirmBtn)
        mobileConfirmed = findViewById(R.id.mobileConfirmed)

        val userJson = getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
            .getString("drarolin_client_user_data", null)
        // With nothing stored, an empty SignInResponse is used instead, so signInResponse is
        // always set and later reads never hit an uninitialized lateinit.
        signInResponse = userJson?.let { Gson().fromJson(it, SignInResponse::class.java) } ?: SignInResponse()

        // Scoped to this activity, so the same view model and its pending requests outlive a
        // configuration change.
        profileVM = ViewModelProvider(this).get(UserProfileViewModel::class.java)

        findViewById<ImageView>(R.id.backBtn).setOnClickListener { finish() }
        mobileEditBtn.setOnClickListener(ClickDispatcher2(this, 6))
        mobileConfirmBtn.setOnClickListener(ClickDispatcher(this, 4))
        findViewById<View>(R.id.changePasswordBtn).setOnClickListener(ViewClickListener(this, 7))

        profileVM.passwordState.observe(this, app.callbacks2.CallbackDispatcher(this, 13))
        profileVM.profileState.observe(this, app.dispatch.CallbackDispatcher(this, 14))
        // The field is locked before any data arrives, so the screen opens with the mobile number
        // read-only.
        disableMobileField()
        observeViewModel()
        // Runs last, after every observer is attached, so the details answer and the load state
        // reach observers that are already in place.
        loadClientDetails()
    }

    /** Asks the server for the client's details; the answer fills the fields (CallbackDispatcher case 13). */
    fun loadClientDetails() {
        val request = DetailsRequest()
        request.controller = "client"
        request.action = "details"
        val json = Gson().toJson(request)
        // The subscription is kept in the view model's disposables. A success value goes to a
        // dispatcher built on the view model with case 12. An error dismisses the dialog and
        // toasts the message, or the throwable's text when it has no message.
        profileVM.addDisposable(
            profileVM.profileRepository.fetchDetails(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(app.callbacks2.CallbackDispatcher(profileVM, 12)::onResult, { dismissDialog(); Toast.makeText(this, it.localizedMessage ?: it.toString(), Toast.LENGTH_LONG).show() })
        )
    }

    /** Sends an SMS code to mobileNumber; a sent code opens the code sheet (CallbackDispatcher case 14). */
    fun confirmMobile() {
        phoneNumber = mobileNumber
        val request = ConfirmMobileVerificationRequest()
        request.controller = "client"
        request.action = "sendMobileVerification"
        request.mobile = mobileNumber
        // The number is sent both at top level and inside parameters. Gson leaves null fields out
        // by default, so a null mobileNumber drops both mobile keys.
        request.parameters = VerificationParameters(mobile = mobileNumber)
        val json = Gson().toJson(request)
        profileVM.addDisposable(
            profileVM.profileRepository.fetchStatus(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(app.callback3.CallbackDispatcher(profileVM, 13), { dismissDialog(); Toast.makeText(this, it.localizedMessage ?: it.toString(), Toast.LENGTH_LONG).show() })
        )
    }

    /** The mobile field goes back to read-only with a white background. */
    fun disableMobileField() {
        txtMobile.isEnabled = false
        // The background drawable is tinted white to mark the read-only state, and mobileEditable
        // then records it.
        DrawableCompat.setTint(txtMobile.background, ContextCompat.getColor(this, R.color.white))
        mobileEditable = false
    }

    /** Shows and hides the loading dialog as requests run (CallbackDispatcher case 10). */
    fun observeViewModel() {
        profileVM.profileRepository.loadState.observe(this, app.dispatch3.CallbackDispatcher(this, 10))
    }

    fun dismissDialog() {
        // Does nothing when no dialog is shown. dismissAllowingStateLoss also works after the
        // activity has saved its state.
        loadingDialog?.dismissAllowingStateLoss()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val defaultValue = 0
    }
}
