/*
 * Turns an entered verification code into a confirmMobileVerification request for the client
 * controller and stores it on the activity. The request is sent as JSON through the profile
 * repository on the io scheduler, and its result is delivered on the main thread to
 * CallbackDispatcher2 with code 14. The activity then observes verificationState through
 * CallbackDispatcher with code 14 and is asked to observe its view model. The error consumer is
 * empty, so a failed request produces no callback here.
 */
package app.profile.ui

import app.bottomsheet.PhoneSubmitListener
import app.callback3.CallbackDispatcher
import app.dispatch.CallbackDispatcher2
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.drarolin.nca.more.profile.UserProfileActivity
import verification.ConfirmMobileVerificationRequest
import verification.VerificationParameters

class OtpConfirmListener(private val activity: UserProfileActivity) : PhoneSubmitListener {

    override fun onPhoneSubmitted(code: String) {

        activity.confirmMobileVerificationRequest = ConfirmMobileVerificationRequest()
        val verificationParameters = VerificationParameters()
        verificationParameters.code = code
        activity.confirmMobileVerificationRequest.parameters = verificationParameters
        activity.confirmMobileVerificationRequest.action = "confirmMobileVerification"
        activity.confirmMobileVerificationRequest.controller = "client"
        val gson = Gson()
        val json = gson.toJson(activity.confirmMobileVerificationRequest)
        val profileVM = activity.profileVM
        profileVM.addDisposable(profileVM.profileRepository.fetchHistory(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackDispatcher2(profileVM, 14), {}))
        activity.profileVM.verificationState.observe(activity, CallbackDispatcher(activity, 14))
        activity.observeViewModel()


    }
}
