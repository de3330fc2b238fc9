/*
 * Gson model for a request naming a payment method; paymentMethod is a boxed Integer, so unlike a
 * primitive it can stay null.
 */
package payment.model;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodRequest extends BaseRequest {

    @SerializedName("PaymentMethod")
    public Integer paymentMethod;
    @SerializedName("DateTimeLocalTrxn")
    public String dateTimeLocalTrxn;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("MerchantId")
    public String merchantId;
    @SerializedName("SecureHash")
    public String secureHash;

}
