package drarolin.data

import history.HistoryResponse
import app.client.model.DetailsResponse
import verifyphone.VerifyPhoneResponse
import vm.h_2

/**
 * Each fetch takes a uuid and returns its response type wrapped in h_2.
 */
interface DataSource {

    fun fetchDetails(uuid: String): h_2<DetailsResponse>
    fun fetchStatus(uuid: String): h_2<VerifyPhoneResponse>
    fun fetchHistory(uuid: String): h_2<HistoryResponse>
}
