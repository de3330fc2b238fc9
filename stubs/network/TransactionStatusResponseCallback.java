/*
 * Part of the bank payment gateway's client (see api.ApiClient, a stand-in): hands the answer to
 * a transaction status request on to its listener.
 */
package network;

import app.payment.model2.PaymentStatusResponse;

public class TransactionStatusResponseCallback extends api.ApiCallback<PaymentStatusResponse> {
    public TransactionStatusResponseCallback(ApiCallback listener) {
        super(listener);
    }
}
