package repository

import detail.DetailResponse
import summary.SummaryResponse
import vm.h_2

/**
 * Both lookups take the same id string and return their result wrapped in h_2.
 */
interface DataSource {
    fun fetchDetail(id: String): h_2<DetailResponse>
    fun fetchSummary(id: String): h_2<SummaryResponse>
}
