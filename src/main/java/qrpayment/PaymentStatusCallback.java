/*
 * Handles each transaction-status poll reply. Only a successful reply with isPaid set hands the
 * result to the view for the receipt. Any other reply, or a failure, schedules the next poll, and
 * this code sets no retry limit.
 */
package qrpayment;

import network.ApiCallback;

import app.payment.model2.PaymentStatusResponse;

public class PaymentStatusCallback implements ApiCallback {
    public final QrPaymentPresenter presenter;

    public PaymentStatusCallback(QrPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response1) {
        PaymentStatusResponse response = (PaymentStatusResponse) response1;
        if (presenter.isViewDetached()) {
            return;
        }

        // A reply with success false is not final; polling simply goes on.
        if (response.success) {
            if (response.isPaid) {
                ((QrPaymentView) presenter.view).onPaymentCompleted(response, presenter.paymentData);
            } else {
                ((QrPaymentView) presenter.view).scheduleNextPoll();
            }
        } else {
            ((QrPaymentView) presenter.view).scheduleNextPoll();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (presenter.isViewDetached()) {
            return;
        }

        throwable.printStackTrace();
        ((QrPaymentView) presenter.view).scheduleNextPoll();
    }
}
