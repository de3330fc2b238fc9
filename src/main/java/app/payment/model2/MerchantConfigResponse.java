/*
 * Holds a merchant payment configuration read by Gson, with each field bound to the PascalCase
 * JSON key in its SerializedName. All fields are primitives or strings, so missing booleans read
 * as false and a missing PaymentMethod reads as 0.
 */
package app.payment.model2;

import com.google.gson.annotations.SerializedName;

public class MerchantConfigResponse {
    @SerializedName("PaymentMethod")
    public int paymentMethod;

    @SerializedName("Success")
    public boolean success;

    @SerializedName("Message")
    public String message;

    @SerializedName("TerminalPublicKey")
    public String terminalPublicKey;

    @SerializedName("Is3DS")
    public boolean is3ds;

    @SerializedName("IsTahweel")
    public boolean isTahweel;

    @SerializedName("IsmVisa")
    public boolean ismVisa;

    @SerializedName("IsValidPayByCardFromWeb")
    public boolean isValidPayByCardFromWeb;

    @SerializedName("MerchantBankLogo")
    public String merchantBankLogo;

    @SerializedName("MerchantName")
    public String merchantName;

    @SerializedName("MerchantCurrency")
    public String merchantCurrency;

    public MerchantConfigResponse() {
    }

}
