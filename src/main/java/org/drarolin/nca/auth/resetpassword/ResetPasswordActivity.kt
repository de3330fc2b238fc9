/*
 * Inflates the view binding, reads the reset token and the optional current password from the
 * intent, and wires the reset button. The response, loading-status and error handlers each pass
 * their value to a dispatcher object built with this activity and a numeric selector. The loading
 * dialog sits in a nullable field that hideLoading dismisses and clears.
 */
package org.drarolin.nca.auth.resetpassword

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.callbacks.ActivityCallback
import app.clicks3.ActionClickListener
import app.dispatch.CallbackRouter
import app.dispatch.SwitchCallback
import app.resetpassword.ResetPasswordParameters
import app.resetpassword.ResetPasswordRequest
import app.resetpassword.ResetPasswordResponse
import app.viewmodel.DestinationViewModel
import network2.RequestStatus
import org.drarolin.nca.databinding.ActivityResetPasswordBinding

/**
 * Sets a new password with the token of the reset link (its "code" query parameter, or the "code"
 * extra).
 */
class ResetPasswordActivity : BaseActivity() {

    lateinit var binding: ActivityResetPasswordBinding
    lateinit var resetVM: DestinationViewModel
    lateinit var resetPasswordRequest: ResetPasswordRequest
    lateinit var resetParameters: ResetPasswordParameters
    var loadingDialog: DialogFragment? = null
    var newPassword = ""
    var reTypeNewPassword = ""
    var code: String? = null
    var currentPassword: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra is used only when there is no data URI or the URI has no code parameter; if
        // both are missing, code stays null.
        code = intent.data?.getQueryParameter("code") ?: intent.getStringExtra("code")
        currentPassword = intent.getStringExtra("currentPassword")
        // The view model is scoped to this activity, so it survives configuration changes.
        resetVM = ViewModelProvider(this).get(DestinationViewModel::class.java)
        binding.resetPasswordBtn.setOnClickListener(ActionClickListener(this, 1))
    }

    fun onResetPasswordResponse(response: ResetPasswordResponse?) {
        // The response, null included, goes straight to the router; no work is done here.
        CallbackRouter(this, 4).onChanged(response)
    }

    fun showLoading(status: RequestStatus?) {
        SwitchCallback(this, 3).onChanged(status)
    }

    fun showError(message: String?) {
        ActivityCallback(this, 2).onChanged(message)
    }

    fun onResetComplete() {
        hideLoading()
    }

    fun hideLoading() {
        // dismissAllowingStateLoss avoids an exception after the state has been saved, and
        // clearing the field makes a second call do nothing.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }
}
