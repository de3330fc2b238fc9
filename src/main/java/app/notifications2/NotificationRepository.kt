package app.notifications2

import app.detail.DetailData
import app.summary.SummaryData
import app.util.SingleLiveEvent
import cn.a_2
import network2.RequestStatus
import repository.DataSource
import vm.h_2

/**
 * Wraps another DataSource and publishes request status and error text for observers.
 */
class NotificationRepository(private val source: DataSource) : DataSource {
    val loadingState = SingleLiveEvent<RequestStatus>()
    val messages = SingleLiveEvent<String>()

    override fun fetchDetail(id: String): h_2<DetailData> {
        // RUNNING is posted before the wrapped call is made.
        loadingState.k(RequestStatus.RUNNING)
        return source.fetchDetail(id).b(
            { loadingState.k(RequestStatus.FINISHED) },
            a_2.d, a_2.c, a_2.c
        ).b(
            a_2.d,
            {
                // The error text is posted before FAILED, and a null message becomes an empty
                // string.
                messages.k(it.message.orEmpty())
                loadingState.k(RequestStatus.FAILED)
            },
            a_2.c, a_2.c
        )
    }

    override fun fetchSummary(id: String): h_2<SummaryData> {

        loadingState.k(RequestStatus.RUNNING)
        return source.fetchSummary(id).b(
            { loadingState.k(RequestStatus.FINISHED) },
            a_2.d, a_2.c, a_2.c
        ).b(
            a_2.d,
            {
                messages.k(it.message.orEmpty())
                loadingState.k(RequestStatus.FAILED)
            },
            a_2.c, a_2.c
        )
    }

}
