/*
 * Posts a client JSON string through ApiClient.service.fetchBanners on an io thread and handles
 * the reply on the main thread. The loading state goes to LOADING, then to SUCCESS or FAILURE.
 * profileResponse gets the answer and failure gets the error text.
 */
package companyprofile

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.sydalor.SaveResponse
import network2.ApiClient
import network2.RequestStatus

/**
 * Saves client data (client/save) and reports the answer, the loading state and failures.
 */
class CompanyProfileViewModel : BaseViewModel() {

    class ProfileStatus {
        @JvmField val loading = MutableLiveData<RequestStatus>()
        @JvmField val failure = MutableLiveData<String>()
    }

    @JvmField val profileResponse = MutableLiveData<SaveResponse>()
    @JvmField val profileStatus = ProfileStatus()

    fun saveProfile(json: String) {
        // This is set on the calling thread, so saveProfile has to be called from the main thread,
        // because LiveData value writes require it.
        profileStatus.loading.value = RequestStatus.LOADING
        addDisposable(
            ApiClient.service.fetchBanners(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    profileStatus.loading.value = RequestStatus.SUCCESS
                    profileResponse.value = it
                }, {
                    profileStatus.loading.value = RequestStatus.FAILURE
                    // A throwable with no message produces the text "null" here.
                    profileStatus.failure.value = it.message.toString()
                })
        )
    }
}
