/*
 * Wraps two ApiService calls. fetchDetails passes straight through. saveCompanyProfile posts each
 * answer to saveResult and each failure message to saveError, then swallows the error, so the
 * returned Flowable completes and does not fail.
 */
package or

import app.client.model.DetailsResponse
import app.util.SingleLiveEvent
import io.reactivex.Flowable
import network2.ApiService

/** Client details and company-profile saves; each save's answer or failure text is published. */
class CompanyProfileRepository(private val api: ApiService) {
    val saveResult = SingleLiveEvent<CompanySaveResponse>()
    val saveError = SingleLiveEvent<String>()

    fun fetchDetails(json: String): Flowable<DetailsResponse> = api.fetchQuote(json)

    fun saveCompanyProfile(json: String): Flowable<CompanySaveResponse> =
        api.saveCompanyProfile(json)
            .doOnNext { saveResult.postValue(it) }
            .doOnError { saveError.postValue(it.message) }
            .onErrorResumeNext(Flowable.empty())
}
