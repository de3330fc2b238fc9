/*
 * Holds the profile screen's one-shot events for phone, password and verification results, plus
 * the ProfileRepository that callers use for requests.
 */
package app.profile.ui

import base.BaseViewModel
import app.profile.model.UpdateProfileResponse
import app.client.model.DetailsResponse
import app.profile.data.ProfileRepository
import utils2.AppUtils
import app.util.SingleLiveEvent
import verifyphone.VerifyPhoneResponse

class UserProfileViewModel : BaseViewModel() {

    val profileState = SingleLiveEvent<VerifyPhoneResponse>()
    val passwordState = SingleLiveEvent<DetailsResponse>()

    init {
        // Two further events are created here but not kept.
        SingleLiveEvent<Any>()
        SingleLiveEvent<Any>()
    }

    val verificationState = SingleLiveEvent<UpdateProfileResponse>()

    /**
     * Built once per view model from AppUtils.apiService; it is public, and OtpConfirmListener
     * uses it directly.
     */
    val profileRepository: ProfileRepository = ProfileRepository(AppUtils.apiService)
}
