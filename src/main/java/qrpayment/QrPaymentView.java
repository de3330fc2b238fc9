/*
 * Operations the payment QR screen offers its presenter and network callbacks: showing the QR,
 * starting, scheduling and ending status polling, locking inputs and reporting errors.
 */
package qrpayment;

import android.content.Context;
import android.graphics.Bitmap;

import model.PaymentData;

import mvp.BaseView;

import app.payment.model2.PaymentStatusResponse;

public interface QrPaymentView extends BaseView {

    void showQrCode(Bitmap bitmap);

    void onPollingStarted(long requestId);

    void onPaymentCompleted(PaymentStatusResponse response, PaymentData paymentData);

    void disableInputs();

    void scheduleNextPoll();

    Context getContext();

    void showError(String error);

    void showGenericError();
}
