/*
 * Stand-in for the bank payment gateway's operations (see ApiClient): merchant data, QR
 * transactions, payment requests by mobile number, transaction status and card payments, answered
 * from the transactions kept here. Nothing is paid unless ApiClient.setPaid(true) was called.
 */
package api;

import app.payment.model2.MerchantConfigResponse;
import app.payment.model2.PaymentResponse;
import app.payment.model2.PaymentStatusResponse;
import app.payment.model2.SimpleTxnResponse;
import app.payment.model2.TxnQrResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import payment.model.CardPaymentRequest;
import payment.model.IsoQrRequest;
import payment.model.PaymentMethodRequest;
import payment.model.QrPaymentRequest;
import payment.model.TransactionStatusRequest;

public final class GatewayService {
    volatile boolean paid;
    private final Map<Long, QrPaymentRequest> transactions = new LinkedHashMap<>();
    private long lastTxnId;

    GatewayService() {
    }

    /** A request names its merchant and terminal and is dated; the stand-in holds no merchant key to check its hash. */
    private static boolean signed(String merchantId, String terminalId, String secureHash, String dateTime) {
        return merchantId != null && terminalId != null && dateTime != null;
    }

    public GatewayCall<MerchantConfigResponse> requestMerchantData(PaymentMethodRequest request) {
        MerchantConfigResponse response = new MerchantConfigResponse();
        response.success = signed(request.merchantId, request.terminalId, request.secureHash, request.dateTimeLocalTrxn);
        if (response.success) {
            response.merchantName = request.merchantId;
            response.merchantCurrency = "818";
            // 2: the merchant takes cards and QR wallets.
            response.paymentMethod = request.paymentMethod != null ? request.paymentMethod : 2;
            response.isTahweel = true;
            response.ismVisa = true;
        } else {
            response.message = "Invalid merchant data";
        }
        return new GatewayCall<>(response);
    }

    public synchronized GatewayCall<TxnQrResponse> generateQr(QrPaymentRequest request) {
        TxnQrResponse response = new TxnQrResponse();
        response.success = signed(request.merchantId, request.terminalId, request.secureHash, request.dateTimeLocalTrxn)
                && request.amount != null;
        if (response.success) {
            response.txnId = ++lastTxnId;
            transactions.put(response.txnId, request);
            response.isoQr = "UPG|" + request.merchantId + "|" + request.terminalId + "|" + request.amount + "|" + response.txnId;
        } else {
            response.message = "Invalid QR request";
        }
        return new GatewayCall<>(response);
    }

    public synchronized GatewayCall<SimpleTxnResponse> sendPaymentRequest(IsoQrRequest request) {
        SimpleTxnResponse response = new SimpleTxnResponse();
        response.txnId = request.txnId;
        response.success = transactions.containsKey(request.txnId) && request.mobileNumber != null;
        if (!response.success) response.message = "Unknown transaction";
        return new GatewayCall<>(response);
    }

    public synchronized GatewayCall<PaymentStatusResponse> checkTransactionStatus(TransactionStatusRequest request) {
        PaymentStatusResponse response = new PaymentStatusResponse();
        QrPaymentRequest transaction = transactions.get(request.txnId);
        response.success = transaction != null;
        if (transaction != null) {
            response.isPaid = paid;
            response.merchantReference = transaction.merchantReference;
            response.systemReference = (int) request.txnId;
            response.txnDate = request.dateTimeLocalTrxn;
            response.message = paid ? "Paid" : "Not paid";
        } else {
            response.isPaid = false;
            response.message = "Unknown transaction";
        }
        return new GatewayCall<>(response);
    }

    public synchronized GatewayCall<PaymentResponse> payByCard(CardPaymentRequest request) {
        PaymentResponse response = new PaymentResponse();
        boolean valid = signed(request.merchantId, request.terminalId, request.secureHash, request.dateTimeLocalTrxn)
                && request.pan != null && request.dateExpiration != null && request.cvv2 != null && request.amountTrxn != null;
        response.success = valid && paid;
        response.merchantReference = request.merchantReference;
        if (response.success) {
            response.systemReference = (int) ++lastTxnId;
            response.message = "Approved";
        } else {
            response.message = valid ? "Declined" : "Invalid card data";
        }
        return new GatewayCall<>(response);
    }
}
