package or

import androidx.lifecycle.MutableLiveData
import app.client.model.DetailsResponse
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network2.ApiClient

/** View model of the company profile screen: the loaded details and the answers to saves. */
class JobAdapter : BaseViewModel() {
    val repository = CompanyProfileRepository(ApiClient.service)
    val details = MutableLiveData<DetailsResponse>()
    val responses = MutableLiveData<CompanySaveResponse>()

    /** Saves the company data in [json] and publishes the answer in [responses]. */
    fun sendRequest(json: String) {
        addDisposable(
            repository.saveCompanyProfile(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { responses.value = it }
        )
    }
}
