/*
 * Handles the reply to the request that sends the payment QR to a mobile number. On success it
 * locks the inputs, shows a confirmation and schedules status polling. Otherwise it shows the
 * server message, or a generic error on failure.
 */
package qrpayment;

import network.ApiCallback;

import org.drarolin.nca.R;

import app.payment.model2.SimpleTxnResponse;

public class PaymentRequestCallback implements ApiCallback {
    public final QrPaymentPresenter presenter;

    public PaymentRequestCallback(QrPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response1) {
        SimpleTxnResponse response = (SimpleTxnResponse) response1;
        // Replies that arrive after onDestroyView has cleared the presenter's view are dropped,
        // because every step below casts and calls presenter.view.
        if (presenter.isViewDetached()) {
            return;
        }

        ((QrPaymentView) presenter.view).hideProgressDialog();

        if (response.success) {
            ((QrPaymentView) presenter.view).disableInputs();
            ((QrPaymentView) presenter.view).showMessage(R.string.sent_request_success);
            ((QrPaymentView) presenter.view).scheduleNextPoll();
        } else {
            ((QrPaymentView) presenter.view).showError(response.message);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (presenter.isViewDetached()) {
            return;
        }
        ((QrPaymentView) presenter.view).hideProgressDialog();
        throwable.printStackTrace();
        ((QrPaymentView) presenter.view).showGenericError();
    }
}
