package payment

import androidx.lifecycle.MutableLiveData
import paymentdetails.PaymentDetailsResponse

/**
 * Holds the payment details answer that app.dispatch3.CallbackDispatcher kind 19 posts.
 */
class PaymentDetailsRepository {
    val responseLiveData = MutableLiveData<PaymentDetailsResponse>()
}
