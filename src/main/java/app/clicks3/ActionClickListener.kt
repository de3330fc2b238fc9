/*
 * Runs one of several click behaviours, picked by the integer action fixed at construction, on a
 * target that each branch casts to the type it needs. Most branches finish or start an activity,
 * move a MotionLayout, or call a callback held by the target. The larger branches check the
 * reset-password form, check connectivity and send a setPasswordWithToken request through the
 * activity's view model, or toggle the aman payment selection. Each branch casts target without
 * checking, so every action code must be paired with a target of the matching type or the click
 * throws ClassCastException.
 */
package app.clicks3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.StringListBottomSheet
import app.jobdetails2.JobDetailsViewBuilder
import app.jobdetails2.SortSelectionListener
import app.location.details.JobListAdapter
import app.payment2.PaymentMethodController
import app.resetpassword.ResetPasswordParameters
import app.resetpassword.ResetPasswordRequest
import com.google.gson.Gson
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog as f_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.drarolin.nca.R
import org.drarolin.nca.auth.resetpassword.ResetPasswordActivity
import org.drarolin.nca.clientdestinations.AddDestinationActivity
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity
import org.drarolin.nca.newnaqla.business.marine.ui.GateOutListActivity
import slider.TruckSelectionSheet
import toast.ToastUtils

/**
 * Because action is a val, a given instance runs the same branch on every click; target is Any?
 * and only gains a type inside the branch that casts it.
 */
class ActionClickListener(val target: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // setCurrentItemShowing is private in the served picker (4.2.3): reached by reflection
                f_2::class.java.getDeclaredMethod("setCurrentItemShowing", Int::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java).apply { isAccessible = true }.invoke(target as f_2, 1, true, false, true)
                // The cast inside invoke above has already smart-cast target to the picker, so
                // tryVibrate resolves on it; index 1 is what separates this from the otherwise
                // identical call in MultiActionClickListener, which passes 2.
                target.tryVibrate()
            }
            1 -> {
                val activity = target as ResetPasswordActivity
                // Both fields are trimmed first, so a password made only of spaces counts as
                // empty.
                activity.newPassword = activity.binding.newPasswordEt.text.toString().trim()
                activity.reTypeNewPassword = activity.binding.reTypeNewPasswordEt.text.toString().trim()
                // The checks run in this order and only the first failing one sets an error, e.g.
                // an empty new password plus a mismatched retype marks only
                // newPasswordInputLayout.
                if (activity.newPassword.isEmpty()) {
                    activity.binding.newPasswordInputLayout.error =
                        activity.getString(R.string.new_password_error)
                } else if (activity.reTypeNewPassword.isEmpty()) {
                    activity.binding.reTypeNewPasswordInputLayout.error =
                        activity.getString(R.string.retyped_password_error)
                } else if (activity.newPassword != activity.reTypeNewPassword) {
                    activity.binding.reTypeNewPasswordInputLayout.error =
                        activity.getString(R.string.new_password_retyped_should_be_same_error)
                } else if (activity.currentPassword == activity.newPassword) {
                    activity.binding.newPasswordInputLayout.error =
                        activity.getString(R.string.current_password_should_not_be_same_new_password)
                } else {
                    val manager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    var isConnected = false
                    // On API 23 and up, the active network counts only if it has cellular or Wi-Fi
                    // transport, so an Ethernet-only network leaves isConnected false; older
                    // versions fall back to NetworkInfo's connected-or-connecting flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val activeNetwork = manager.activeNetwork
                        if (activeNetwork != null) {
                            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)!!
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            ) {
                                isConnected = true
                            }
                        }
                    } else {
                        val activeNetworkInfo = manager.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                            isConnected = true
                        }
                    }
                    if (isConnected) {
                        // A fresh request and parameters pair is built on every submit and stored
                        // on the activity, then Gson turns it into a JSON body carrying
                        // controller, action, and parameters with the password and the activity's
                        // code as token.
                        activity.resetPasswordRequest = ResetPasswordRequest()
                        activity.resetParameters = ResetPasswordParameters()
                        activity.resetPasswordRequest.controller = "authentication"
                        activity.resetPasswordRequest.action = "setPasswordWithToken"
                        activity.resetParameters.password = activity.newPassword
                        activity.resetParameters.token = activity.code
                        activity.resetPasswordRequest.parameters = activity.resetParameters
                        val resetVM = activity.resetVM
                        val json = Gson().toJson(activity.resetPasswordRequest)
                        // The call is made on the io scheduler and handled on the main thread,
                        // where the response is posted into resetPasswordResponse; the Disposable
                        // is kept in resetVM.disposables.
                        val disposable = resetVM.repository.resetPassword(json)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { response -> resetVM.resetPasswordResponse.postValue(response) }
                        resetVM.disposables.add(disposable)
                        // Each observer is attached only if the LiveData has none yet, so repeated
                        // submits don't stack duplicate callbacks; the observers are tied to the
                        // activity's lifecycle.
                        if (!activity.resetVM.resetPasswordResponse.hasObservers()) {
                            activity.resetVM.resetPasswordResponse.observe(activity) {
                                activity.onResetPasswordResponse(it)
                            }
                        }
                        if (!activity.resetVM.loading.hasObservers()) {
                            activity.resetVM.loading.observe(activity) { activity.showLoading(it) }
                        }
                        if (!activity.resetVM.error.hasObservers()) {
                            activity.resetVM.error.observe(activity) { activity.showError(it) }
                        }
                    } else {
                        // With no usable connection nothing is sent and only this toast is shown.
                        ToastUtils.makeToast(
                            activity,
                            activity.getString(R.string.check_internet_connectivity),
                            1
                        ).show()
                    }
                }
            }
            2 -> (target as Activity).finish()
            3 -> {
                val activity = target as ClientDestinationsActivity
                // The result comes back to ClientDestinationsActivity under
                // addDestinationRequestCode.
                activity.startActivityForResult(
                    Intent(activity, AddDestinationActivity::class.java),
                    ClientDestinationsActivity.addDestinationRequestCode
                )
            }
            4 -> (target as Activity).startActivity(Intent(target, ClientDestinationsActivity::class.java))
            // callbacks must be set before the click, since the !! throws NullPointerException
            // when it is null.
            5 -> (target as JobDetailsViewBuilder).callbacks!!.onDecline()
            6 -> (target as MotionLayout).transitionToEnd()
            7 -> {
                val activity = target as MyNaqlasListActivity
                // drarolinTypes must be an ArrayList at runtime; the chosen entry goes back through
                // SortSelectionListener.
                val bottomSheet = StringListBottomSheet(
                    activity.resources.getString(R.string.sort_by_title),
                    activity.drarolinTypes as ArrayList<String>, SortSelectionListener(activity)
                )
                // The sheet is registered in the fragment manager under the tag
                // DRAROLIN_TYPE_DIALOG.
                bottomSheet.show(activity.supportFragmentManager, "DRAROLIN_TYPE_DIALOG")
            }
            8 -> (target as Activity).finish()
            9 -> (target as Activity).finish()
            10 -> {
                val adapter = target as JobListAdapter
                // The adapter's activity serves both as the intent's context and as the launcher.
                val intent1 = Intent(adapter.activity, MyNaqlasListActivity::class.java)
                adapter.activity.startActivity(intent1)
            }
            11 -> (target as GateOutListActivity).onBackPressed()
            12 -> {
                val controller = target as PaymentMethodController
                // A tap toggles amanSelected, and turning it on also clears cardSelected, so
                // card=true, aman=false becomes card=false, aman=true; turning aman off leaves
                // cardSelected as it was.
                if (controller.amanSelected) {
                    controller.amanSelected = false
                } else if (!controller.amanSelected) {
                    controller.amanSelected = true
                    if (controller.cardSelected) {
                        controller.cardSelected = false
                    }
                }
                // All three views are refreshed after every toggle so the aman, card and
                // continue-button states agree.
                controller.updateAmanView()
                controller.updateCardView()
                controller.updateContinueButton()
            }
            13 -> (target as TruckSelectionSheet).closeListener.onSheetClosed()
            else -> {
                (target as ConfirmBottomSheet).onNegativeClick?.onDismiss()
                // Any code not matched above, including negative values, lands here and needs a
                // ConfirmBottomSheet target; the negative callback runs only if set, while dismiss
                // runs in every case.
                target.dismiss()
            }
        }
    }
}
