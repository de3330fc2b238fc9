/*
 * Shows a payment QR code, lets the user send the payment request by SMS to a mobile number, and
 * polls the transaction status until it is paid, then opens a receipt. onViewCreated attaches this
 * fragment to the presenter and asks for the QR. QrImageCallback stores the QR data and starts
 * polling, and each poll's PaymentStatusCallback calls either scheduleNextPoll or
 * onPaymentCompleted. The handler, pollRunnable and the started, pollingStarted and
 * paymentCompleted flags together keep polls running only between onStart and onStop.
 */
package qrpayment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ui.base.BaseFragment;

import utils2.AppUtils;

import io.alrotia.ui.activity.payment.PaymentActivity;

import java.util.Objects;

import model.ReceiptData;
import model.TransactionResult;

import api.ApiClient;
import network.PaymentRequestResponseCallback;
import network.QrCodeResponseCallback;
import network.TransactionStatusResponseCallback;

import org.drarolin.nca.R;

import receipt.ReceiptFragment;

import payment.model.IsoQrRequest;
import payment.model.QrPaymentRequest;
import payment.model.TransactionStatusRequest;

import app.payment.model2.PaymentStatusResponse;

import app.core2.MigrationHelper;

import model.PaymentData;

import app.qrcode.ScanConfig;

public class QrPaymentFragment extends BaseFragment implements View.OnClickListener, QrPaymentView {
    public ImageView qrImageView;
    public EditText mobileNumberInput;
    public Button sendOtpButton;
    public Button requestPaymentButton;
    public QrPaymentPresenter presenter;
    public LinearLayout smsLayout;
    /**
     * Built in onViewCreated, it sends one status request for requestId; the next run is queued
     * only by scheduleNextPoll or onStart.
     */
    public Runnable pollRunnable;
    public Handler handler;
    /**
     * Transaction id from the QR reply, set in onPollingStarted and sent by every poll.
     */
    public long requestId;
    /**
     * paymentCompleted stops polling from ever restarting, pollingStarted records that a
     * transaction id exists, and started is true between onStart and onStop and gates
     * scheduleNextPoll.
     */
    public boolean paymentCompleted;
    public boolean pollingStarted;
    private boolean started;

    public QrPaymentFragment() {
        // One handler does all poll posting and removal, so removeCallbacks reaches every pending
        // run.
        handler = new Handler();
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        qrImageView.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_code_payment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentActivity = (PaymentActivity) getActivity();
        // The presenter reads payment_data from the arguments. It lives as long as this fragment,
        // so it survives view recreation.
        presenter = new QrPaymentPresenter(getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Resumes polling after a stop, first removing any pending run so that only one is queued.
        // 5 * 1000 is the 5000 ms interval used everywhere.
        if (pollingStarted && !paymentCompleted) {
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, 5 * 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        if (pollRunnable != null && pollingStarted && !paymentCompleted) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    @Override
    public void onDestroyView() {
        // With the view cleared, late network callbacks find the view detached and return early.
        presenter.view = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before the network calls below, since their callbacks and the checks here go
        // through presenter.view.
        presenter.view = this;

        smsLayout = view.findViewById(R.id.sms_payment_layout);
        smsLayout.setOnClickListener(this);
        mobileNumberInput = view.findViewById(R.id.mobile_number_editText);
        sendOtpButton = view.findViewById(R.id.send_otp_button);
        sendOtpButton.setOnClickListener(this);
        requestPaymentButton = view.findViewById(R.id.request_payment);
        requestPaymentButton.setOnClickListener(this);
        qrImageView = view.findViewById(R.id.qr_imageView);

        paymentActivity.backImageView.setImageResource(R.drawable.ic_close);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon ends the whole activity instead of stepping back.
                getActivity().finish();
            }
        };
        paymentActivity.backImageView.setOnClickListener(onClickListener);

        pollRunnable = new Runnable() {
            @Override
            public void run() {
                Objects.requireNonNull(presenter);
                // Each poll builds a fresh timestamp and a secure hash over it and the merchant
                // and terminal ids.
                TransactionStatusRequest request = new TransactionStatusRequest();
                request.merchantId = presenter.paymentData.merchantId;
                request.terminalId = presenter.paymentData.terminalId;
                request.txnId = requestId;
                request.dateTimeLocalTrxn = app.qrcode.AppUtils.buildTimestamp();
                request.secureHash = MigrationHelper.generateSecureHash(presenter.paymentData.secureHashKey,
                        request.dateTimeLocalTrxn, presenter.paymentData.merchantId, presenter.paymentData.terminalId);
                PaymentStatusCallback callback = new PaymentStatusCallback(presenter);
                ApiClient.getService().checkTransactionStatus(request).enqueue(new TransactionStatusResponseCallback(callback));
            }
        };

        // A holds the bitmap stored by presenter.onBitmapReady. When present and this presenter
        // already holds its QR data, it is shown directly and no new QR is requested.
        Bitmap bitmap = PaymentActivity.cachedBitmap;
        // Both are needed because the SMS request uses qrCodeData. A cached bitmap with a new
        // presenter therefore still triggers a fresh QR request.
        if (bitmap == null || presenter.qrCodeData == null) {
            if (!((QrPaymentView) presenter.view).isNetworkAvailable()) {
                ((QrPaymentView) presenter.view).showErrorDialog();
            } else {
                ((QrPaymentView) presenter.view).showProgressDialog();
                QrPaymentRequest qrPaymentRequest = new QrPaymentRequest();
                qrPaymentRequest.amount = presenter.paymentData.amount;
                qrPaymentRequest.merchantId = presenter.paymentData.merchantId;
                qrPaymentRequest.terminalId = presenter.paymentData.terminalId;
                qrPaymentRequest.tahweelQr = true;
                qrPaymentRequest.mVisaQr = true;
                qrPaymentRequest.merchantReference = presenter.paymentData.merchantReference;
                qrPaymentRequest.dateTimeLocalTrxn = app.qrcode.AppUtils.buildTimestamp();
                qrPaymentRequest.secureHash = MigrationHelper.generateSecureHash(presenter.paymentData.secureHashKey,
                        qrPaymentRequest.dateTimeLocalTrxn, presenter.paymentData.merchantId, presenter.paymentData.terminalId);
                QrImageCallback callback = new QrImageCallback(presenter);
                // QrImageCallback takes over from here: it stores the QR data, builds the bitmap
                // and starts polling.
                ApiClient.getService().generateQr(qrPaymentRequest).enqueue(new QrCodeResponseCallback(callback));
            }
        } else {
            qrImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(sendOtpButton)) {
            String mobileNumber = getTextValue(mobileNumberInput);
            // Empty text, or text that Patterns.PHONE rejects such as "abc", fails; "0912345678"
            // passes.
            boolean valid = !TextUtils.isEmpty(mobileNumber) && Patterns.PHONE.matcher(mobileNumber).matches();
            if (valid) {
                if (!((QrPaymentView) presenter.view).isNetworkAvailable()) {
                    ((QrPaymentView) presenter.view).showErrorDialog();
                } else {
                    ((QrPaymentView) presenter.view).showProgressDialog();
                    IsoQrRequest otpRequest = new IsoQrRequest();
                    otpRequest.dateTimeLocalTrxn = app.qrcode.AppUtils.buildTimestamp();
                    // qrCodeData and qrExpiry hold the QR values only after QrImageCallback has
                    // received the QR reply.
                    otpRequest.isoQr = presenter.qrCodeData;
                    PaymentData paymentData = presenter.paymentData;
                    otpRequest.merchantId = paymentData.merchantId;
                    otpRequest.terminalId = paymentData.terminalId;
                    otpRequest.txnId = presenter.qrExpiry;
                    otpRequest.mobileNumber = mobileNumber;
                    otpRequest.merchantReference = paymentData.merchantReference;
                    otpRequest.secureHash = MigrationHelper.generateSecureHash(paymentData.secureHashKey, otpRequest.dateTimeLocalTrxn,
                            otpRequest.merchantId, otpRequest.terminalId);
                    PaymentRequestCallback callback = new PaymentRequestCallback(presenter);
                    ApiClient.getService().sendPaymentRequest(otpRequest).enqueue(new PaymentRequestResponseCallback(callback));
                }
            } else {
                mobileNumberInput.setError(getString(R.string.invalid_mobile_number));
            }
        } else if (view.equals(requestPaymentButton)) {
            // Only shows the SMS section; the request itself is sent through sendOtpButton.
            smsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError (String error) {
        AppUtils.showToast(paymentActivity, error);
    }

    @Override
    public void showGenericError () {
        AppUtils.showToast(paymentActivity, getString(R.string.error_try_again));
    }

    @Override
    public void disableInputs() {
        // Locks the SMS form after a sent request so it cannot be sent a second time.
        mobileNumberInput.setEnabled(false);
        requestPaymentButton.setEnabled(false);
        sendOtpButton.setEnabled(false);
    }

    @Override
    public void onPollingStarted(long requestId) {
        pollingStarted = true;
        this.requestId = requestId;
        // The first poll runs 5 s after the QR reply.
        handler.postDelayed(pollRunnable, 5 * 1000);
    }

    @Override
    public void onPaymentCompleted(PaymentStatusResponse response, PaymentData paymentData) {
        // Set first, so that onStart never restarts polling.
        paymentCompleted = true;
        handler.removeCallbacks(pollRunnable);

        TransactionResult cardReceipt = new TransactionResult();
        cardReceipt.isPaid = response.isPaid;
        cardReceipt.merchantReference = response.merchantReference;
        cardReceipt.message = response.message;
        cardReceipt.networkReference = response.networkReference;
        cardReceipt.payer = response.payer;
        cardReceipt.payerName = response.payerName;
        cardReceipt.success = response.success;
        // systemReference is turned into text with String.valueOf, both here and for the receipt.
        cardReceipt.systemReference = String.valueOf(response.systemReference);
        cardReceipt.txnDate = response.txnDate;
        cardReceipt.merchantId = paymentData.merchantId;
        cardReceipt.terminalId = paymentData.terminalId;
        cardReceipt.currencyCode = paymentData.currencyCode;

        // The result is also published through static ScanConfig fields.
        ScanConfig.state = 2;
        ScanConfig.transactionResult = cardReceipt;

        Bundle receiptBundle = new Bundle();
        ReceiptData receipt = new ReceiptData();
        receipt.terminalId = paymentData.terminalId;
        receipt.merchantId = paymentData.merchantId;
        receipt.externalTxnId = response.externalTxnId;
        receipt.amount = paymentData.amount;
        receipt.systemReference = String.valueOf(response.systemReference);
        receipt.networkReference = response.networkReference;
        receipt.paymentMethod = "Tahweel";
        receipt.merchantName = paymentData.merchantName;
        receipt.secureHashKey = paymentData.secureHashKey;

        // ReceiptFragment gets the data under the key receipt, and the activity's card and QR
        // layouts are hidden before it is shown.
        receiptBundle.putParcelable("receipt", receipt);
        paymentActivity.cardPaymentLayout.setVisibility(View.GONE);
        paymentActivity.qrPaymentLayout.setVisibility(View.GONE);
        paymentActivity.showFragment(ReceiptFragment.class, receiptBundle, true);
    }

    @Override
    public void scheduleNextPoll() {
        // Replies that arrive while stopped do not reschedule, and onStart resumes polling
        // instead. Removing the pending run first keeps only one queued.
        if (!started) {
            return;
        }
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, 5 * 1000);
    }
}
