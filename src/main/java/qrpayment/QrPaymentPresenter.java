package qrpayment;

import android.graphics.Bitmap;
import android.os.Bundle;

import io.alrotia.ui.activity.payment.PaymentActivity;

import presenter.ChatAdapter;

import app.qrcode.QrCallback;
import app.qrcode.ScanConfig;

import model.PaymentData;

/**
 * Holds the payment data from the "payment_data" argument and the QR fields set by
 * QrImageCallback, and receives the rendered QR bitmap.
 */
public class QrPaymentPresenter extends ChatAdapter implements QrCallback {

    public String qrCodeData;
    public long qrExpiry;
    public final PaymentData paymentData;


    public QrPaymentPresenter(Bundle args) {
        super(9);
        this.paymentData = args.getParcelable("payment_data");
        ScanConfig.flags = 1;
    }


    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // When attached, the bitmap is stored in PaymentActivity.A before display, so a recreated
        // view of this fragment shows it without a new request.
        if(isViewDetached())return;

        ((QrPaymentView) view).hideProgressDialog();
        PaymentActivity.cachedBitmap = bitmap;
        ((QrPaymentView) view).showQrCode(bitmap);
    }

    @Override
    public void onBitmapFailed () {
        if(isViewDetached())return;

        ((QrPaymentView) view).hideProgressDialog();
        ((QrPaymentView) view).showGenericError();
    }
}
