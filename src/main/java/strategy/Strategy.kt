package strategy

import app.driver.DrarolinDetailsResponse
import io.reactivex.Flowable
import network2.ApiClient

/**
 * The source of a job group's jobs: job/list posted as json_data.
 */
object Strategy {
    @JvmField
    val source: (String) -> Flowable<DrarolinDetailsResponse> = { json -> ApiClient.service.fetchContacts(json) }
}
