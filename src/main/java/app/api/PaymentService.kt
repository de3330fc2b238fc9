/*
 * Declares three RxJava calls keyed by a language string; fetchBill streams
 * DrarolinDetailsInfoResponse, while fetchReceipt and fetchPaymentStatus share RateJobResponse.
 */
package app.api

import app.model2.DrarolinDetailsInfoResponse
import io.reactivex.Flowable
import ratejob.RateJobResponse

interface PaymentService {

    fun fetchBill(
        lang:String
    ): Flowable<DrarolinDetailsInfoResponse>

    fun fetchReceipt(
       lang:String
    ): Flowable<RateJobResponse>

    fun fetchPaymentStatus(
        lang:String
    ): Flowable<RateJobResponse>
}
