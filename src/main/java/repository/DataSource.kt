/*
 * Contract for fetching detail and summary responses by id as RxJava Flowable streams.
 */
package repository

import detail.DetailResponse
import summary.SummaryResponse
import io.reactivex.Flowable

interface DataSource {
    fun fetchDetail(id: String): Flowable<DetailResponse>
    fun fetchSummary(id: String): Flowable<SummaryResponse>
}
