/*
 * Routes callbacks from three listener interfaces to one of many screens, view models or
 * repositories, chosen by the integer caseId fixed at construction. The action callback always
 * goes back on a feature details view. Events and direct onResult calls push responses, errors or
 * load states into LiveData-style fields. LiveData emissions handled by onChanged drive screen
 * behaviour: navigation after an email check or sign-in, loading dialogs, toasts, and saving user
 * data to the "drarolin_client_shared" preferences. The target passed in must match the type its
 * caseId casts to, and each when falls back to an else branch for any caseId it does not list.
 */
package app.callbacks2
import app.callbacks.newLoadingDialog
import util.ViewBindingUtil

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import java.util.concurrent.ScheduledExecutorService
import toast.ToastUtils
import app.auth.Credentials
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.LoadingDialogFragment
import app.callbacks3.RequestDrarolinViewModel
import app.clicks.ActionHolder
import app.client.model.DetailsResponse
import network2.RequestStatus
import app.viewmodel.DestinationViewModel
import app.destinations.DestinationsViewModel
import app.destinations.response.DestinationsResponse
import app.job.model.JobGroupItem
import kiosk.SavePeltaZoNumberResponse
import app.model.AppConfigResponse
import app.model.payment.PeltaZoResponse
import app.model2.DrarolinDetailsInfoResponse
import ratejob.RateJobResponse
import app.core2.MigrationHelper
import app.notifications2.NotificationRepository
import app.profile.ui.UserProfileViewModel
import app.repository.DestinationRepository
import app.repository2.MyDrarolinRepository
import app.repository2.MyNaqlasJobRepository
import app.resetpassword.ResetPasswordResponse
import app.signin.EmailAvailabilityResponse
import app.signin.response.SignInResponse
import app.signin2.SignInCallback
import app.towing.repository.TowingRepository
import viewmodel.OrdersViewModel
import viewmodel.RequestViewModel
import events.EventListener
import featurerequest.details.FeatureDetailsFragment
import featurerequest.details.FeatureDetailsPresenter
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.auth.emailavailability.ConfirmationActivity
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity
import org.drarolin.nca.auth.signin.ui.SignInActivity
import org.drarolin.nca.auth.signup.ui.SignUpActivity
import org.drarolin.nca.changepassword.ui.ChangePasswordActivity
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity
import org.drarolin.nca.more.profile.UserProfileActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity
import org.drarolin.nca.notifications.NotificationsDetailsActivity
import org.drarolin.nca.notifications.NotificationsListActivity
import org.drarolin.nca.payment.DrarolinPaymentActivity
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.NewDrarolinConfigResponse
import org.drarolin.nca.terms.TermsActivity
import session.SessionHolder
import tasks.TaskListener
import util.ViewInflater as GsonFactory

// Shared callback: caseId selects which target and which handling apply.
class CallbackDispatcher(val target: Any, val caseId: Int) : ActionHolder.ActionCallback,
    EventListener<Any?>, Observer<Any?> {
    /**
     * Does not look at caseId and always casts target to FeatureDetailsFragment, so a dispatcher
     * built for any other target throws ClassCastException if used as an action callback. The
     * presenter is cast to a nullable type, so a null presenter or a null view means nothing
     * happens.
     */
    override fun onAction() {
        val target = target as FeatureDetailsFragment

        (target.presenter as FeatureDetailsPresenter?)?.view?.goBack()
    }

    /**
     * Events go through the same caseId table as onResult, so one dispatcher instance can serve as
     * an EventListener and a direct result callback.
     */
    override fun onEvent(event: Any?) = onResult(event)

    /**
     * Each branch casts both target and result to the types fixed for its caseId. A result of the
     * wrong type throws ClassCastException, and a null result cast to a non-null type throws
     * NullPointerException. Branches 10 and 15 ignore the result entirely.
     */
    fun onResult(result: Any?) {
        // Cases 4, 9, 12, 21, 22 and the else branch forward a typed response. Cases 10 and 15
        // only record SUCCESS. Cases 14, 24 and 27 treat the result as a Throwable. Any other
        // caseId, including those that only onChanged knows (such as 5), lands in else and casts
        // target to RequestDrarolinViewModel.
        when( caseId){
            4->{
                val target = target as DestinationViewModel
                // postValue hands the response to observers on the main thread, so this branch can
                // run on a background thread.
                target.resetPasswordResponse.postValue(result as ResetPasswordResponse)
            }
            9->{
                val target = target as DestinationsViewModel
                val destinationsResponse = result as DestinationsResponse
                target.destinations.postValue(destinationsResponse)
            }
            10->{
                val target = target as DestinationRepository
                // The result is unused; reaching this callback is taken as success.
                target.loadingState.value = RequestStatus.SUCCESS
            }
            12->{
                val target = target as UserProfileViewModel
                val response = result as DetailsResponse


                target.passwordState.postValue(response)
            }
            14->{
                val target = target as MyNaqlasJobRepository
                val it = result as Throwable
                // The error text is set before the state flips to FAILURE, so an observer reacting
                // to FAILURE can already read the new message.
                target.errorMessage.value = ViewBindingUtil.errorMessage(it)
                target.loadState.value = RequestStatus.FAILURE
            }
            15->{
                val target = target as MyDrarolinRepository
                target.loadState.value = RequestStatus.SUCCESS
            }
            21->{
                val target = target as RequestViewModel
                // The local val shadows the parameter with its cast type. Case 22 below uses the
                // same pattern.
                val result = result as DrarolinDetailsInfoResponse
                target.requestLiveData.postValue(result)
            }
            22->{
                val target = target as OrdersViewModel
                val result = result as PeltaZoResponse

                target.priceEvents.postValue(result)
            }
            24->{
                val target = target as TowingRepository

                val it = result as Throwable
                target.errorMessage.value = ViewBindingUtil.errorMessage(it)
                target.loadState.value = RequestStatus.FAILURE
            }
            27->{
                val target = target as NotificationRepository

                val it = result as Throwable
                // NotificationRepository keeps its error text in messages and its state in
                // loadingState, unlike the repositories in cases 14 and 24.
                target.messages.value = ViewBindingUtil.errorMessage(it)
                target.loadingState.value = RequestStatus.FAILURE
            }
            else->{
                val target = target as RequestDrarolinViewModel
                // Fallback for every caseId not listed above; a null result throws here because
                // the cast is to a non-null type.
                target.configResult.postValue(result as NewDrarolinConfigResponse)
            }
        }
    }

    /**
     * Handles cases 5, 6, 7, 8, 11, 13, 16–20, 23, 25 and 26. Any other caseId, including those
     * onResult handles, falls to the payment branch at the end.
     */
    override fun onChanged(result: Any?) {
        when( caseId){
            5->{
                val target = target as EmailAvailabilityActivity

                // Used as a statement, this cast smart-casts result for the rest of the branch, or
                // throws if the emission has another type.
                result as EmailAvailabilityResponse
                // The code checks are separate ifs, not an else chain, so a code matching none of
                // them, or a null data, starts no activity. Loading is still hidden. For example,
                // code "4" opens ConfirmationActivity, and code "5" opens SignUpActivity with the
                // same email extra.
                if ((result.status?.success == true))
                {
                    if(result.data?.code == "1")
                    {
                        val intent = Intent(target, SignInActivity::class.java)
                        intent.putExtra("email",target.email)
                        target.startActivity(intent)
                    }
                    if(result.data?.code == "2")
                    {
                        // Both !! operators throw NullPointerException if data or its message is
                        // null for code "2".
                        target.showMessage(result.data!!.message!!)
                    }
                    if(result.data?.code == "3" || result.data?.code == "4")
                    {
                        val intent = Intent(target, ConfirmationActivity::class.java)
                        intent.putExtra("email",target.email)
                        target.startActivity(intent)
                    }
                    if(result.data?.code == "5")
                    {
                        val intent = Intent(target, SignUpActivity::class.java)
                        intent.putExtra("email",target.email)
                        target.startActivity(intent)
                    }
                    // Loading is hidden after any navigation has started and also on the failure
                    // path, so the dialog never stays up after a response.
                    target.hideLoading()
                }
                else
                {
                    target.hideLoading()
                }

            }
            6->{
                val target = target as SignInActivity
                result as SignInResponse

                // Success path: persist the user and credentials, set the session singleton and
                // log analytics. Then read the stored app config to choose between the terms
                // screen and the recent list.
                if (result.responseResult?.status == true) {
                    // applicationContext!! throws if the activity has no application context yet.
                    val sharedPreferences = target.applicationContext!!.getSharedPreferences(
                        "drarolin_client_shared",
                        Context.MODE_PRIVATE
                    )
                    // One editor is reused for the three writes below. Each commit writes
                    // synchronously, so all entries are on disk before navigation starts.
                    val editor = sharedPreferences.edit()


                    //Get Application Gson Instance
                    val gsonInstance: Gson = GsonFactory.create()


                    //Store user data in singleton
                    SessionHolder.signInResponse = result


                    //Store Authentication Credentials
                    val credentials = Credentials(
                        target.email!!,
                        target.password!!                    )
                    // The credentials built above need non-null email and password on the
                    // activity, or !! throws. The whole SignInResponse is stored as JSON under
                    // "drarolin_client_user_data"; cases 11 and 13 later read or overwrite that
                    // same key.
                    editor.putString("drarolin_client_user_data", gsonInstance.toJson(result))
                        .commit()
                    // Credentials are stored as JSON of the Credentials object, separately from
                    // the user data.
                    editor.putString("DRAROLIN_CLIENT_AUTH_DATA_KEY", gsonInstance.toJson(credentials))
                        .commit()

                    //Store User authentication state
                    editor.putString(
                        "DRAROLIN_CLIENT_IS_LOGGED_KEY",
                        gsonInstance.toJson(true)
                    )
                        .commit()


                    // Track Login Event
                    MigrationHelper.logLogin((target.application as DrarolinApp).analytics, "LOGIN_BTN")

                    // The same preferences file is read again; the app config under
                    // "drarolin_client_app_config" is expected to have been saved elsewhere.
                    val sp = target.getSharedPreferences(
                        "drarolin_client_shared",
                        Context.MODE_PRIVATE
                    )
                    sp.edit()
                    //Get Application Gson Instance
                    val gsonInstance2: Gson = GsonFactory.create()
                    //Get app config response from local shared preferences
                    val key = "drarolin_client_app_config"
                    // A missing key returns null, which skips parsing and leaves appConfig null.
                    val obj = sp.getString(key, null)
                    val s = if (obj != null) {
                        gsonInstance2.fromJson(obj, AppConfigResponse::class.java)
                    } else {
                        null
                    }
                    // A null config makes isAppActive false, so the user always goes to the recent
                    // list in that case.
                    val appConfig = s as AppConfigResponse?


                    //Check the app config flag
                    val isAppActive =
                        appConfig != null && appConfig.responseData != null && appConfig.responseData
                            ?.checkTerms == true


                    //Check the client has not accepted the terms
                    val isTermsNotAccepted =
                        result.responseData?.client?.acceptedTermsAndConditions == false


                    //Navigate User under conditions
                    if ( isAppActive && isTermsNotAccepted) /*Show Terms*/
                    {
                        // The terms screen opens only when the config's checkTerms is true and
                        // acceptedTermsAndConditions is exactly false. For example, checkTerms
                        // true with acceptance null gives isTermsNotAccepted false, so
                        // RecentNaqlasActivity opens instead.
                        val intent = Intent(target, TermsActivity::class.java)
                        // NEW_TASK with CLEAR_TASK wipes the back stack, so pressing back does not
                        // return to the sign-in screen. The same flags are used in the other
                        // branch.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        target.startActivity(intent)
                    } else {
                        val intent = Intent(target, RecentNaqlasActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        target.startActivity(intent)
                    }
                }  else {
                    // Failure path: the dialog is dismissed first. If the response has no message,
                    // nothing else is shown.
                    target.dismissLoadingDialog()
                    result.responseResult?.message?.let {
                        ToastUtils.error(target, it).show()


                        // The match ignores case, so "App Version" also triggers the update sheet.
                        // Any other message only shows the toast.
                        if (it.contains("app version", true)) {
                            val msg = target.resources.getString(R.string.app_not_updated)
                            val positive = target.resources.getString(R.string.update_action_text)
                            val negative = target.resources.getString(R.string.cancel)
                            // The sheet gets a SignInCallback bound to this activity, so its
                            // button handling runs against the sign-in screen.
                            val fragment = ConfirmBottomSheet.newInstance(
                                msg,
                                positive,
                                negative,
                                true,
                                SignInCallback(target),
                                ViewBindingUtil()
                            )
                            // Not cancelable, so the user must pick one of the sheet's buttons to
                            // close it.
                            fragment.isCancelable = false
                            fragment.show(
                                target.supportFragmentManager,
                                "UPDATE_DIALOG"
                            )
                        }
                    }
                }
            }
            7->{
                val target = target as ChangePasswordActivity
                // The cast is nullable, so a null status is valid and goes to the else branch.
                val status = result as RequestStatus?
                when (status) {
                    RequestStatus.RUNNING -> {


                        //show loading dialog
                        val fragmentManager = target.supportFragmentManager
                        // RUNNING creates the loading dialog through newLoadingDialog and keeps it
                        // on the activity. SUCCESS, FAILURE and null all go to the dismiss branch
                        // below.
                        target.loadingDialog =
                            fragmentManager.newLoadingDialog(false, "Loading Dialog")


                        //hide loading dialog in case error
                        if (status == RequestStatus.FAILURE) {
                            target.dismissLoadingDialog()
                        }
                    }

                    else -> {
                        target.dismissLoadingDialog()
                    }
                }
            }
            8->{
                // Every emission, whatever its value, is treated as a submit failure: dialog and
                // progress bar are hidden and the submit_error toast is shown.
                val target = target as ClientDestinationsActivity
                target.dismissLoadingDialog()
                target.progressBar.visibility = View.GONE
                ToastUtils.error(target, target.resources.getString(R.string.submit_error)).show()
            }
            11->{
                val target = target as CompanyProfileActivity
                // On success, fills the four company fields, then copies both verification flags
                // into the stored user data and updates the confirm views.
                val response = result as DetailsResponse
                if (response.status?.success == true) {

                    //get data from json body
                    val companyNameEnglishVal: String? = response.data?.client?.company?.nameEnglish
                    val companyNameArabicVal: String? = response.data?.client?.company?.nameArabic
                    val companyMobileVal: String? = response.data?.client?.company?.mobile
                    val companyAddressVal: String? = response.data?.client?.company?.address
                    val isCompanyTaxVerified: Boolean? = response.data?.client?.verification?.taxVerified
                    val isCompanyRegisterVerified: Boolean? = response.data?.client?.verification?.registerVerified

                    //set values to Textviews
                    target.etCompanyNameEnglish.setText(companyNameEnglishVal)
                    target.etCompanyNameArabic.setText(companyNameArabicVal)
                    target.txtMobile.setText(companyMobileVal)
                    target.txtCompanyAddress.setText(companyAddressVal)


                    //get user data from shared preferences
                    val sp = target.getSharedPreferences(
                        "drarolin_client_shared",
                        Context.MODE_PRIVATE
                    )
                    // A plain Gson is enough to read back the JSON that sign-in wrote under the
                    // same key.
                    val gson: Gson = Gson()
                    //Get Gson object
                    val key = "drarolin_client_user_data"
                    // If the key is missing, signInResponse stays null. The safe calls below then
                    // change nothing, and Gson writes the text "null" back under the key.
                    val obj = sp.getString(key, null)
                    val signInResponse = if (obj != null) {
                        gson.fromJson(obj, SignInResponse::class.java)
                    } else {
                        null
                    }


                    //update verification values
                    signInResponse?.responseData?.client?.clientVerification?.taxCard = isCompanyTaxVerified
                    // The flags are copied as they are, including null, so an unknown verification
                    // state replaces the stored one.
                    signInResponse?.responseData?.client?.clientVerification?.companyRegister = isCompanyRegisterVerified

                    //save the updated user data in shared preferences
                    val sharedPreferences =
                        target.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)

                    //Get the converted string from the updated user data
                    val gsonBuilder = GsonBuilder()
                    // A default-configured Gson serializes the updated user data.
                    val gsonBuilder1 = gsonBuilder.create()


                    //save the updated user data in sharedpref as string
                    sharedPreferences.edit()
                        .putString(
                            "drarolin_client_user_data",
                            gsonBuilder1.toJson(signInResponse)
                        )
                        .commit()


                    //update Views
                    if (isCompanyTaxVerified == true) {
                        // true shows the confirmed mark and hides the button, false does the
                        // reverse, and null leaves both views unchanged. The register flag below
                        // follows the same rule.
                        target.taxConfirmed.visibility = View.VISIBLE
                        target.taxConfirmBtn.visibility = View.INVISIBLE
                    } else if (isCompanyTaxVerified == false) {
                        target.taxConfirmed.visibility = View.INVISIBLE
                        target.taxConfirmBtn.visibility = View.VISIBLE
                    }


                    //update Views
                    if (isCompanyRegisterVerified == true) {
                        target.registerConfirmed.visibility = View.VISIBLE
                        target.registerConfirmBtn.visibility = View.INVISIBLE
                    } else if (isCompanyRegisterVerified == false) {
                        target.registerConfirmed.visibility = View.INVISIBLE
                        target.registerConfirmBtn.visibility = View.VISIBLE
                    }
                }  else {
                    // toString on a null message yields the text "null". The screen then closes,
                    // unlike the profile failure in case 13.
                    ToastUtils.normal(target, (response.status?.message).toString(), Toast.LENGTH_LONG)
                        .show()
                    target.finish()
                }
            }
            13->{
                val target = target as UserProfileActivity
                // Updates the profile fields and the phone verification flag. It then saves the
                // activity's signInResponse to preferences and the session singleton, so both
                // copies match.
                val userResponse = result as DetailsResponse
                if (userResponse.status?.success == true) {
                    val mobile: String? = userResponse.data?.client?.mobile
                    val email: String? = userResponse.data?.client?.email
                    val name: String? = userResponse.data?.client?.name
                    target.txtMobile.setText(mobile)
                    target.txtName.text = name
                    target.txtEmail.text = email

                    //save mobile number
                    target.mobileNumber = userResponse.data?.client?.mobile
                    // This value is written into the activity's stored user data below and also
                    // decides which mobile buttons are shown.
                    val isMobileVerified: Boolean? = userResponse.data?.client?.verification?.mobileVerified

                    //set state of client mobile verification in user data
                    target.signInResponse.responseData
                        ?.client?.clientVerification?.phone = isMobileVerified


                    //save user data after changing mobile confirmed state
                    val sharedPreferences =
                        target.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)

                    //Get Application Gson Instance
                    val gson: Gson = GsonFactory.create()


                    //save the user data in sharedpref as string
                    sharedPreferences.edit()
                        .putString(
                            "drarolin_client_user_data",
                            gson.toJson(target.signInResponse)
                        )
                        .commit()


                    //update user data object in singleton
                    SessionHolder.signInResponse = target.signInResponse

                    //update state of views if mobile is already confirmed
                    if (isMobileVerified == true) {
                        // Verified hides both edit and confirm buttons. False or null shows them
                        // and makes the confirmed mark invisible.
                        target.mobileEditBtn.visibility = View.GONE
                        target.mobileConfirmBtn.visibility = View.GONE
                        target.mobileConfirmed.visibility = View.VISIBLE
                    } else {
                        target.mobileEditBtn.visibility = View.VISIBLE
                        target.mobileConfirmBtn.visibility = View.VISIBLE
                        target.mobileConfirmed.visibility = View.INVISIBLE
                    }
                } else {
                    // On failure the screen stays open and only the message is shown.
                    ToastUtils.normal(target, (userResponse.status?.message).toString(), Toast.LENGTH_LONG)
                        .show()
                }
            }
            16->{
                val target = target as MyNaqlasInProgressActivity
                result as RateJobResponse
                // responseResult!! cannot fail here because the status check above already needed
                // a non-null responseResult.
                if (result.responseResult?.status == true) {
                    ToastUtils.success(target, result.responseResult!!.message.toString()).show()
                    target.finish()
                } else {
                    ToastUtils.error(target, result.responseResult?.message.toString()).show()
                }
            }
            17->{
                val target = target as MyNaqlasListActivity
                // isLoading tracks whether a load is running. For RUNNING, isLoadingMore picks
                // between a placeholder row at the end of the list and the fullscreen dialog.
                val status = result as RequestStatus?
                when (status) {
                    RequestStatus.RUNNING -> {


                        //set flag that work is running
                        target.isLoading = true


                        //check if loading more
                        if (target.isLoadingMore) {


                            //add a loading item to show the loading more view in the list
                            target.items.add(
                                JobGroupItem(
                                    isLoadingItem = true,
                                )
                            )
                            // The placeholder JobGroupItem with isLoadingItem = true is added to
                            // the shared items list and the list is resubmitted, so the adapter
                            // can draw the loading-more row.
                            target.adapter.submitList(target.items)
                        } else {

                            //show the fullscreen loading dialog
                            val fragmentManager = target.supportFragmentManager
                            target.loadingDialog = fragmentManager.newLoadingDialog(false, "Loading Dialog")

                        }
                    }

                    // FAILURE and every other status, including null and SUCCESS, are handled the
                    // same way: clear the flag and hide the dialog.
                    RequestStatus.FAILURE -> {

                        //set flag that work is not running
                        target.isLoading = false


                        //if the fullscreen dialog still running dismiss it
                        target.hideLoadingDialog()
                    }

                    else -> {

                        //set flag that work is not running
                        target.isLoading = false


                        //if the fullscreen dialog still running dismiss it
                        target.hideLoadingDialog()
                    }
                }
            }
            18->{
                val target = target as MyNaqlasRequestDetailsActivity
                target.dismissDialog()
                // Any non-null emission shows the error_in_loading_data text; a null emission only
                // dismisses the dialog.
                if (result != null) target.showSuccessMessage(target, target.getString(R.string.error_in_loading_data))
            }
            19->{
                val target = target as MyNaqlasTowingDetailsActivity
                // Same status handling as case 7: RUNNING shows the loading dialog, any other
                // value dismisses it.
                val status = result as RequestStatus?
                when (status) {
                    RequestStatus.RUNNING -> {


                        //show loading dialog
                        val fragmentManager = target.supportFragmentManager
                        target.loadingDialog = fragmentManager.newLoadingDialog(false, "Loading Dialog")

                        //hide loading dialog in case error
                        if (status == RequestStatus.FAILURE) {
                            target.dismissLoadingDialog()
                        }
                    }

                    else -> {
                        target.dismissLoadingDialog()
                    }
                }
            }
            20->{
                val target = target as RecentNaqlasActivity

                // Every emission is treated as a load error. The toast uses the application
                // instance as its context rather than the activity.
                target.hideLoadingDialog()
                ToastUtils.error(
                    DrarolinApp.getInstance(),
                    target.resources.getString(R.string.loading_error)
                )
                    .show()
            }
            23->{
                val target = target as MarineDetailsActivity

                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss would
                // throw after the activity state is saved.
                target.loadingDialog.dismissAllowingStateLoss()
                target.showErrorMessage(target, target.resources.getString(R.string.submit_error))
            }
            25->{
                val target = target as NotificationsDetailsActivity
                // RUNNING creates a new loading dialog, SUCCESS or FAILURE dismisses it, and null
                // or any other status does nothing.
                val status = result as RequestStatus?
                if (status === RequestStatus.RUNNING) {


                    //hide loading dialog in case error
                    if (status == RequestStatus.FAILURE) {
                        target.dataSource?.dismissAllowingStateLoss()
                    } else {

                        //show loading dialog
                        val fragmentManager = target.supportFragmentManager
                        // The dialog is made non-cancelable before show, and kept in dataSource so
                        // a later SUCCESS or FAILURE can dismiss it.
                        target.dataSource =
                            LoadingDialogFragment().apply {
                                isCancelable = false
                                show(fragmentManager, "Loading Dialog")
                            }
                    }
                } else if (status === RequestStatus.SUCCESS || status === RequestStatus.FAILURE) {
                    target.dataSource?.dismissAllowingStateLoss()
                }
            }
            26->{
                // Any emission only hides the loading dialog; the value is ignored.
                val target = target as NotificationsListActivity

                target.hideLoadingDialog()
            }
            else->{
                // Fallback for every unlisted caseId. A non-null response counts as saved and
                // returns RESULT_OK with an empty Intent. A null response keeps the screen open
                // and shows an error toast.
                val target = target as DrarolinPaymentActivity
                result as SavePeltaZoNumberResponse?
                if (result != null) {
                    target.loadingDialogFragment.dismissAllowingStateLoss()

                    target.setResult(Activity.RESULT_OK, Intent())
                    target.finish()
                } else {
                    target.loadingDialogFragment.dismissAllowingStateLoss()
                    ToastUtils.error(target, "Error In Saving Reference code ").show()
                }
            }
        }
    }
}
