package app.repository2

import app.api.PaymentService
import app.receipt.ReceiptResponse
import app.job.model.JobGroupResponse
import app.util.SingleLiveEvent
import network2.RequestStatus
import ratejob.RateJobResponse
import vm.h_2

class MyNaqlasJobRepository(
    source: PaymentService
) : PaymentService {
    /**
     * RUNNING goes to loadState before the source call is made, so it always comes ahead of either
     * outcome lambda for this request.
     */
    override fun fetchBill(id: String): h_2<JobGroupResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchBill(id)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.ERROR)
                // Throwable.message can be null; the fixed text means errorMessage never gets null
                // on failure.
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    override fun fetchReceipt(id: String): h_2<ReceiptResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchReceipt(id)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.ERROR)
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    /**
     * Same status sequence as fetchBill, so one loadState shows whichever of the three requests
     * reported last.
     */
    override fun fetchPaymentStatus(id: String): h_2<RateJobResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchPaymentStatus(id)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.ERROR)
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    /**
     * Initialised at construction, before any method can run; the right-hand source is the
     * constructor parameter.
     */
    val source: PaymentService = source
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
}
