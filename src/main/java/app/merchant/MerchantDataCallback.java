/*
 * Handles the merchant-configuration reply for a MerchantRequest. On a successful response it
 * combines the request's fields with the merchant settings into a PaymentData, looks up QR data
 * for the chosen currency code, and starts PaymentActivity with both in a bundle. A null or
 * unsuccessful response, or a transport failure, shows a toast and reports a PaymentError through
 * the static MerchantRequest.callback. The progress dialog, if there is one, is dismissed first on
 * every path.
 */
package app.merchant;

import android.content.Intent;
import android.os.Bundle;

import network.ApiCallback;

import app.enums.JobAdapter;

import model.PaymentData;
import app.payment.data.ValuePair;

import app.payment.errors.PaymentError;

import app.payment.model2.MerchantConfigResponse;

import app.qrcode.CodeLookup;

import utils2.AppUtils;

import io.alrotia.ui.activity.payment.PaymentActivity;

import java.io.IOException;

import org.drarolin.nca.R;
import org.xmlpull.v1.XmlPullParserException;

public class MerchantDataCallback implements ApiCallback {
    public final MerchantRequest request;

    public MerchantDataCallback(MerchantRequest request) {
        this.request = request;
    }
    @Override
    public void onSuccess(Object o) {
        MerchantConfigResponse merchantDataResponse = (MerchantConfigResponse) o;
        // The dialog is dismissed before the success check so that it also closes when the data is
        // rejected.
        if (request.progressDialog != null) request.progressDialog.dismiss();

        if (merchantDataResponse != null && merchantDataResponse.success) {

            PaymentData paymentData = new PaymentData();
            paymentData.merchantId = request.merchantId;
            paymentData.terminalId = request.merchantName;
            paymentData.currency = request.currency;


            paymentData.merchantName = merchantDataResponse.merchantName;
            paymentData.is3ds = merchantDataResponse.is3ds;
            paymentData.isTahweel = merchantDataResponse.isTahweel;
            paymentData.ismVisa = merchantDataResponse.ismVisa;
            // An amountType of 0 takes the currency code from the merchant response. Any other
            // value becomes the code text itself, so 5 gives "5".
            if (request.amountType == 0)
                paymentData.currencyCode = merchantDataResponse.merchantCurrency;
            else
                paymentData.currencyCode = request.amountType + "";
            // Both fields get the same text of the double, so 12.5 gives "12.5" and 10 gives
            // "10.0".
            paymentData.amount = String.valueOf(request.amount);
            paymentData.amountText = "" + request.amount;

            paymentData.paymentMethod = merchantDataResponse.paymentMethod;

            paymentData.secureHashKey = request.storeId;


            ValuePair data = null;
            try {
                // A parse or read error is only logged. In that case data stays null and the QR
                // field falls back to an empty string.
                data = CodeLookup.find(CodeLookup.openParser(request.context), paymentData.currencyCode);
            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }

            if (data != null) {
                paymentData.qrCodeData = (String) data.first;
            } else {
                paymentData.qrCodeData = "";
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("payment_data", paymentData);
            // The int payment type is turned into the enum key that the payment screen reads.
            bundle.putInt("enumKey", JobAdapter.toEnumKey(request.paymentType));
            request.context.startActivity(new Intent(request.context, PaymentActivity.class).putExtras(bundle));

        } else {
            AppUtils.showToastResId(request.context, R.string.failed_load_merchant_data);
            // The listener is static, so it must be assigned before any reply arrives.
            MerchantRequest.callback.onError(new PaymentError("invalid merchant data"));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();

        if (request.progressDialog != null) request.progressDialog.dismiss();
        AppUtils.showToastResId(request.context, R.string.check_internet_connection);
        MerchantRequest.callback.onError(new PaymentError("invalid merchant data"));
    }
}
