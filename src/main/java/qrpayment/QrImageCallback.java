/*
 * Handles the QR-generation reply. On success it stores the QR payload and transaction id on the
 * presenter, builds the QR bitmap in the background and starts status polling; otherwise it shows
 * an error.
 */
package qrpayment;

import android.util.TypedValue;

import network.ApiCallback;

import app.payment.model2.TxnQrResponse;

import app.qrcode.QrBitmapTask;

public class QrImageCallback implements ApiCallback {
    public final QrPaymentPresenter presenter;

    public QrImageCallback(QrPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response1) {
        TxnQrResponse response = (TxnQrResponse) response1;
        if (presenter.isViewDetached()) {
            return;
        }

        ((QrPaymentView) presenter.view).hideProgressDialog();
        if (response.success) {
            presenter.qrCodeData = response.isoQr;
            // The transaction id is kept in qrExpiry, and the SMS request later sends it back as
            // txnId.
            presenter.qrExpiry = response.txnId;

            ((QrPaymentView) presenter.view).showProgressDialog();

            // Create a bitmap of the QR code asynchronously
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                    ((QrPaymentView) presenter.view).getContext().getResources().getDisplayMetrics());
            // The size is 300 dp in pixels, for example 600 px at density 2.0 after the int cast.
            // The presenter is the task's callback, so its onBitmapReady or onBitmapFailed hides
            // the dialog shown above. Polling starts at once, without waiting for the bitmap.
            QrBitmapTask task = new QrBitmapTask(presenter, (int) px);
            task.execute(response.isoQr);
            ((QrPaymentView) presenter.view).onPollingStarted(response.txnId);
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
