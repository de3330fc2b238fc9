/*
 * Lets a user choose a new password, checks it on the device and sends it to the server as a JSON
 * change-password request. onCreate builds the view binding, wires the buttons and reads the
 * current password from the launching intent. Each confirm tap then validates the two entries,
 * checks for a network, builds the request and hands it to the view model. The view model's
 * messages, loading state and error text then drive what the screen shows. The observers on those
 * three streams are attached on the first sent request only and reused after that, guarded by
 * resultObserversAdded.
 */
package org.drarolin.nca.changepassword.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import network2.RequestStatus
import app.base2.BaseActivity
import app.bottomsheet.LoadingDialogFragment
import app.dispatch.CallbackDispatcher2
import app.ui.binding.CardInputBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import toast.ToastUtils
import util.ViewBindingUtil
import drarolin.changepassword.ChangePasswordViewModel
import changepassword.ChangePasswordParameters
import changepassword.ChangePasswordRequest
import org.drarolin.nca.R

class ChangePasswordActivity : BaseActivity() {

    // Binding to use for UI elements

    private lateinit var binding: CardInputBinding

    // View model to hold and manage activity states

    private lateinit var changePasswordVM: ChangePasswordViewModel

    // Strings to hold password info from user
    lateinit var newPassword: String
    private lateinit var reTypeNewPassword: String
    /**
     * Null when the launching intent has no currentPassword extra; onCreate replaces the empty
     * default before any tap can read it.
     */
    private var currentPassword: String? = ""

    /**
     * Created anew each time the loading state turns RUNNING; dismissLoadingDialog needs it to
     * have been set at least once.
     */
    lateinit var loadingDialog: LoadingDialogFragment

    // Request sent to back-end

    private lateinit var changePasswordRequest: ChangePasswordRequest
    /**
     * Holds only the new password and is nested into changePasswordRequest before serialization.
     */
    private lateinit var chengePasswordParameter: ChangePasswordParameters

    // Whether the request result observers have already been added
    private var resultObserversAdded = false

    companion object {

        // Constants

        // General
        const val initialValue: Int = 0
    }

    /**
     * Inflates the layout by hand, then wires the confirm and back buttons; currentPassword and
     * the view model are set here, so a confirm tap relies on onCreate having finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Confirm Change password button click listener
        binding.submitButton.setOnClickListener {
            onConfirmChangePasswordClick(it)
        }

        // Navigate back to previous activity
        findViewById<ImageView>(R.id.backBtn).setOnClickListener { onBackPressed() }

        // Retrieve current password
        currentPassword = intent.getStringExtra("currentPassword")

        // View model for activity
        changePasswordVM =
            ViewModelProvider(this)[ChangePasswordViewModel::class.java]
    }

    // Inflate the activity layout and bind its required views
    private fun inflateBinding(inflater: LayoutInflater): CardInputBinding {
        // Inflated without a parent; the root is cast to ConstraintLayout when the binding is
        // built.
        val view = inflater.inflate(R.layout.activity_change_password, null, false)
        // missingId is moved to each ID just before its lookup, so when a lookup returns null the
        // exception names that ID; e.g. with no confirm_btn in the layout, missingId is
        // R.id.confirm_btn when the block is left.
        var missingId = R.id.backBtn
        // return@bind leaves only this block and falls through to the throw, while the plain
        // return inside it leaves inflateBinding with the finished binding, because run is
        // inlined.
        run bind@{
            val backBtn = ViewBindingUtil.findChildViewById(view, R.id.backBtn) as ImageView?
                ?: return@bind
            missingId = R.id.confirm_btn
            val confirmBtn = ViewBindingUtil.findChildViewById(view, R.id.confirm_btn) as Button?
                ?: return@bind
            missingId = R.id.constraintLayout3
            val constraintLayout3 =
                ViewBindingUtil.findChildViewById(view, R.id.constraintLayout3) as ImageView?
                    ?: return@bind
            missingId = R.id.editsLayout
            val editsLayout =
                ViewBindingUtil.findChildViewById(view, R.id.editsLayout) as ConstraintLayout?
                    ?: return@bind
            missingId = R.id.new_password_edittext
            val newPasswordEdittext =
                ViewBindingUtil.findChildViewById(view, R.id.new_password_edittext) as TextInputEditText?
                    ?: return@bind
            missingId = R.id.new_password_input_layout
            val newPasswordInputLayout =
                ViewBindingUtil.findChildViewById(view, R.id.new_password_input_layout) as TextInputLayout?
                    ?: return@bind
            missingId = R.id.re_type_new_password_edittext
            val reTypeNewPasswordEdittext =
                ViewBindingUtil.findChildViewById(view, R.id.re_type_new_password_edittext) as TextInputEditText?
                    ?: return@bind
            missingId = R.id.re_type_new_password_input_layout
            val reTypeNewPasswordInputLayout =
                ViewBindingUtil.findChildViewById(view, R.id.re_type_new_password_input_layout) as TextInputLayout?
                    ?: return@bind
            missingId = R.id.textView19
            val textView19 = ViewBindingUtil.findChildViewById(view, R.id.textView19) as TextView?
                ?: return@bind

            return CardInputBinding(
                view as ConstraintLayout,
                backBtn,
                confirmBtn,
                constraintLayout3,
                editsLayout,
                newPasswordEdittext,
                newPasswordInputLayout,
                reTypeNewPasswordEdittext,
                reTypeNewPasswordInputLayout,
                textView19
            )
        }
        // Reached only when some lookup came back null; getResourceName turns the stored ID into
        // its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Each tap reads both fields afresh, so the lateinit password fields are always set before the
     * checks below use them.
     */
    fun onConfirmChangePasswordClick(view: View) {

        // Set password values according to user input with whitespaces trimmed

        newPassword = binding.cardNumberInput.text.toString().trim()
        reTypeNewPassword =
            binding.expiryInput.text.toString().trim()

        // Verify password entered match the required

        binding.cardNumberLayout.error = null
        binding.expiryLayout.error = null
        // Errors from an earlier tap are cleared first, and the checks run in this order so only
        // the first failure is shown; e.g. new "abc" and retype "abd" sets only the mismatch error
        // under the retype field.
        if (newPassword.isEmpty()) {
            binding.cardNumberLayout.error = getString(R.string.new_password_error)

        } else if (reTypeNewPassword.isEmpty()) {
            binding.expiryLayout.error = getString(R.string.retyped_password_error)

        } else if (newPassword != reTypeNewPassword) {
            binding.expiryLayout.error =
                getString(R.string.new_password_retyped_should_be_same_error)

        } else if (currentPassword == newPassword) {
            // Reached only when currentPassword equals newPassword; a null currentPassword never
            // equals the non-null newPassword, so this check then passes.
            binding.cardNumberLayout.error =
                getString(R.string.current_password_should_not_be_same_new_password)

        } else {

            // Check for internet connectivity
            val connMgr =
                (this.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
            var isWifiConn = false
            var isMobileConn = false
            // Below API 23 any connected or connecting active network counts, recorded in
            // isWifiConn; from API 23 only a Wi-Fi or cellular transport counts, so other
            // transports such as Ethernet lead to the no-connection toast.
            if (Build.VERSION.SDK_INT < 23) {
                val networkInfo = connMgr.activeNetworkInfo

                if (networkInfo != null) {
                    if (networkInfo.isConnectedOrConnecting) {
                        isWifiConn = true
                    }
                }

            } else {
                val network = connMgr.activeNetwork

                if (network != null) {
                    val networkInfo = connMgr.getNetworkCapabilities(network)
                    isWifiConn = networkInfo?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                    isMobileConn = networkInfo?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

                }

            }

            // If there is internet connection
            if (isWifiConn || isMobileConn) {

                // Build the change password request

                changePasswordRequest = ChangePasswordRequest()
                chengePasswordParameter = ChangePasswordParameters()
                chengePasswordParameter.password = newPassword
                // The request names its target through action "save" and controller "client", with
                // the new password inside its parameters.
                changePasswordRequest.action = "save"
                changePasswordRequest.controller = "client"
                changePasswordRequest.parameters = chengePasswordParameter

                // Send the request and keep its subscription in the view model
                val disposable = changePasswordVM.state
                    .changePassword(Gson().toJson(changePasswordRequest))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { changePasswordVM.messages.value = it }
                // The call runs on the IO scheduler and its result is set on messages from the
                // main thread, as LiveData's value setter requires; the subscription is handed to
                // the view model through addDisposable.
                changePasswordVM.addDisposable(disposable)

                // Observe livedata success and errors

                // On Success or failure
                // stores the new password for the next sign-in and shows the server's message
                if (!resultObserversAdded) changePasswordVM.messages.observe(this, CallbackDispatcher2(this, 10))

                // Show or dismiss loading dialog
                if (!resultObserversAdded) changePasswordVM.loading.value.observe(
                    this
                ) {

                    // RUNNING shows a fresh dialog; any other status dismisses the current one,
                    // and the isInitialized check covers a status that arrives before any dialog
                    // was made.
                    if (it == RequestStatus.RUNNING) {

                        // Show loading screen
                        loadingDialog = LoadingDialogFragment()
                        loadingDialog.show(supportFragmentManager, "Loading Fragment")
                    } else {
                        // Dismiss loading screen
                        if (::loadingDialog.isInitialized) {
                            dismissLoadingDialog()
                        }
                    }

                }

                // On connection failed
                if (!resultObserversAdded) changePasswordVM.errorMessage.value.observe(
                    this
                ) {

                    // A failed request's error text is shown.
                    it?.let {
                        // Null error values are skipped, so only an actual message reaches
                        // displayNotification.
                        LoggedInClientNotification().displayNotification(this, it)
                    }
                }
                // Set after all three observe calls, so later taps only send a new request and
                // register no second observer on the same LiveData.
                resultObserversAdded = true

            } else {

                // If there is no internet connection, display toast
                ToastUtils.makeText(
                    this,
                    getString(R.string.check_internet_connectivity),
                    Toast.LENGTH_LONG
                )
                    .show()
            }

        }

    }

    // Dismiss loading screen
    fun dismissLoadingDialog() {
        // Throws if called before loadingDialog was ever assigned, since it is lateinit; the
        // loading observer checks that first.
        loadingDialog.dismiss()
    }
}
