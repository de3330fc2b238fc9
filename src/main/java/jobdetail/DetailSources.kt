package jobdetail

import app.api.SearchService
import app.jobs2.Response
import io.reactivex.Flowable
import network2.ApiClient

/**
 * The source of job-group details: jobgroup/details posted as json_data.
 */
object DetailSources {
    @JvmField
    val source: SearchService = object : SearchService {
        override fun fetchSearchResults(lang: String): Flowable<Response> =
            ApiClient.service.fetchInstantPrice(lang)
    }
}
