package drarolin.data

import app.profile.model.UpdateProfileResponse
import app.client.model.DetailsResponse
import verifyphone.VerifyPhoneResponse
import io.reactivex.Flowable

/**
 * Each fetch takes a uuid and returns its response type wrapped in a Flowable.
 */
interface DataSource {

    fun fetchDetails(uuid: String): Flowable<DetailsResponse>
    fun fetchStatus(uuid: String): Flowable<VerifyPhoneResponse>
    fun fetchHistory(uuid: String): Flowable<UpdateProfileResponse>
}
