/*
 * Carries one payment's merchant, amount and signing details between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed sequence, and the Parcel constructor
 * reads them back in that same sequence. Android rebuilds the object through CREATOR, which calls
 * that constructor.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the bank payment gateway's screens need for one payment: the merchant's identity and
 * config, the amount and the key the requests are signed with. Travels as "payment_data".
 */
public class PaymentData implements Parcelable {
    public String merchantId;
    public String terminalId;
    public String merchantName;
    public String merchantReference;
    public String currency;
    public String currencyCode;
    public String amount;
    public String amountText;
    public String formattedAmount;
    public int paymentMethod;
    public boolean is3ds;
    public boolean isTahweel;
    public boolean ismVisa;
    public String secureHashKey;
    public String qrCodeData;

    public PaymentData() {
    }

    /**
     * The reads must match writeToParcel field for field and in the same order. The parcel holds
     * no field names, so adding or moving a field on only one side shifts every later value.
     */
    protected PaymentData(Parcel in) {
        merchantId = in.readString();
        terminalId = in.readString();
        merchantName = in.readString();
        merchantReference = in.readString();
        currency = in.readString();
        currencyCode = in.readString();
        amount = in.readString();
        amountText = in.readString();
        formattedAmount = in.readString();
        paymentMethod = in.readInt();
        // The three booleans are written as ints, 1 for true and 0 for false. Any non-zero value
        // read back counts as true.
        is3ds = in.readInt() != 0;
        isTahweel = in.readInt() != 0;
        ismVisa = in.readInt() != 0;
        secureHashKey = in.readString();
        qrCodeData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantId);
        dest.writeString(terminalId);
        dest.writeString(merchantName);
        dest.writeString(merchantReference);
        dest.writeString(currency);
        dest.writeString(currencyCode);
        dest.writeString(amount);
        dest.writeString(amountText);
        dest.writeString(formattedAmount);
        dest.writeInt(paymentMethod);
        dest.writeInt(is3ds ? 1 : 0);
        dest.writeInt(isTahweel ? 1 : 0);
        dest.writeInt(ismVisa ? 1 : 0);
        dest.writeString(secureHashKey);
        dest.writeString(qrCodeData);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor; every field is a String, an int or a
        // boolean.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to recreate a PaymentData from a Parcel and to
     * allocate arrays of it.
     */
    public static final Creator<PaymentData> CREATOR = new Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel in) {
            return new PaymentData(in);
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };
}
