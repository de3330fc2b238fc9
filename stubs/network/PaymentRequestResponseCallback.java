/*
 * Part of the bank payment gateway's client (see api.ApiClient, a stand-in): hands the answer to
 * a payment request by mobile number on to its listener.
 */
package network;

import app.payment.model2.SimpleTxnResponse;

public class PaymentRequestResponseCallback extends api.ApiCallback<SimpleTxnResponse> {
    public PaymentRequestResponseCallback(ApiCallback listener) {
        super(listener);
    }
}
