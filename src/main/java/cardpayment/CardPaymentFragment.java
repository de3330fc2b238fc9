/*
 * Reads the card fields, checks them and, when online, sends one CardPaymentRequest through
 * ApiClient with this fragment as the callback. onViewCreated must run before any click, since it
 * reads the payment_data argument and wires the button. The pay button is disabled while a request
 * is open, and both onSuccess and onFailure enable it again. On approval, the result and the
 * reporting flags go into ScanConfig's static fields, the host's card and QR layouts are hidden,
 * and ReceiptFragment is shown with a ReceiptData built from the payment data and the gateway's
 * references.
 */
package cardpayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import api.ApiClient;
import app.core2.MigrationHelper;
import app.payment.model2.PaymentResponse;
import app.qrcode.AppUtils;
import app.qrcode.ScanConfig;

import model.PaymentData;
import model.ReceiptData;
import model.TransactionResult;

import network.ApiCallback;

import org.drarolin.nca.R;

import payment.model.CardPaymentRequest;

import receipt.ReceiptFragment;

import ui.base.BaseFragment;

/**
 * Card payment through the bank gateway (argument "payment_data"): card number, expiry and CVV
 * go out as a signed CardPaymentRequest. An approved payment is stored in ScanConfig for
 * PaymentActivity to report and its receipt is shown; a declined one shows the gateway's message
 * and the payer may try again.
 */
public class CardPaymentFragment extends BaseFragment implements View.OnClickListener, ApiCallback {
    /**
     * Read from the arguments in onViewCreated; its merchant ids, amount and hash key feed the
     * request, the result and the receipt.
     */
    public PaymentData paymentData;
    public EditText cardNumberInput;
    public EditText expiryInput;
    public EditText cvvInput;
    public Button payButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paymentData = requireArguments().getParcelable("payment_data");
        cardNumberInput = view.findViewById(R.id.card_number_editText);
        expiryInput = view.findViewById(R.id.expiry_date_editText);
        cvvInput = view.findViewById(R.id.cvv_editText);
        payButton = view.findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Spaces leave the card number and the slash leaves the expiry, so "12/25" becomes "1225",
        // which passes the four-character check.
        String pan = cardNumberInput.getText().toString().replace(" ", "");
        String expiry = expiryInput.getText().toString().replace("/", "");
        String cvv = cvvInput.getText().toString();
        // The checks stop at the first failing field, and only that field gets the error mark.
        if (pan.isEmpty()) {
            cardNumberInput.setError(getString(R.string.error));
            return;
        }
        if (expiry.length() != 4) {
            expiryInput.setError(getString(R.string.error));
            return;
        }
        if (cvv.isEmpty()) {
            cvvInput.setError(getString(R.string.error));
            return;
        }
        // When offline, no request is sent and the button stays enabled.
        if (!isNetworkAvailable()) {
            showErrorDialog();
            return;
        }
        showProgressDialog();
        CardPaymentRequest request = new CardPaymentRequest();
        request.merchantId = paymentData.merchantId;
        request.terminalId = paymentData.terminalId;
        request.merchantReference = paymentData.merchantReference;
        request.amountTrxn = paymentData.amount;
        request.currencyCode = paymentData.currencyCode;
        request.pan = pan;
        request.dateExpiration = expiry;
        request.cvv2 = cvv;
        request.dateTimeLocalTrxn = AppUtils.buildTimestamp();
        // The hash covers the same timestamp the request carries, so dateTimeLocalTrxn must be set
        // before the hash is computed.
        request.secureHash = MigrationHelper.generateSecureHash(paymentData.secureHashKey,
                request.dateTimeLocalTrxn, paymentData.merchantId, paymentData.terminalId);
        // The button stays off until a callback answers, so repeated taps cannot send the payment
        // twice.
        payButton.setEnabled(false);
        ApiClient.getService().payByCard(request).enqueue(new api.ApiCallback<>(this));
    }

    @Override
    public void onSuccess(Object answer) {
        // An answer that arrives after the fragment was detached is dropped, since requireContext
        // and getString would throw.
        if (!isAdded()) return;
        hideProgressDialog();
        payButton.setEnabled(true);
        PaymentResponse response = (PaymentResponse) answer;
        // A null success counts as a decline, like false: the gateway's message is shown and the
        // payer can tap again.
        if (!Boolean.TRUE.equals(response.success)) {
            utils2.AppUtils.showToast(requireContext(), response.message);
            return;
        }
        TransactionResult result = new TransactionResult();
        result.success = true;
        result.isPaid = true;
        result.message = response.message;
        result.merchantReference = response.merchantReference;
        result.networkReference = response.networkReference;
        result.systemReference = String.valueOf(response.systemReference);
        result.merchantId = paymentData.merchantId;
        result.terminalId = paymentData.terminalId;
        result.currencyCode = paymentData.currencyCode;
        ScanConfig.state = 2;
        ScanConfig.flags = 2;
        ScanConfig.transactionResult = result;

        ReceiptData receipt = new ReceiptData();
        receipt.merchantId = paymentData.merchantId;
        receipt.terminalId = paymentData.terminalId;
        receipt.merchantName = paymentData.merchantName;
        receipt.amount = paymentData.amount;
        receipt.paymentMethod = "Card";
        receipt.systemReference = result.systemReference;
        receipt.networkReference = response.networkReference;
        Bundle bundle = new Bundle();
        bundle.putParcelable("receipt", receipt);
        paymentActivity.cardPaymentLayout.setVisibility(View.GONE);
        paymentActivity.qrPaymentLayout.setVisibility(View.GONE);
        paymentActivity.showFragment(ReceiptFragment.class, bundle, true);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Every failure shows the same retry message, whatever its cause.
        if (!isAdded()) return;
        hideProgressDialog();
        payButton.setEnabled(true);
        utils2.AppUtils.showToast(requireContext(), getString(R.string.error_try_again));
    }
}
