/*
 * Part of the bank payment gateway's client (see api.ApiClient, a stand-in): hands the answer to
 * a QR request on to its listener.
 */
package network;

import app.payment.model2.TxnQrResponse;

public class QrCodeResponseCallback extends api.ApiCallback<TxnQrResponse> {
    public QrCodeResponseCallback(ApiCallback listener) {
        super(listener);
    }
}
