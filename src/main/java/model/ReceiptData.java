/*
 * Moves a completed payment's receipt between Android components as a Parcelable. writeToParcel
 * writes nine strings in a fixed sequence, and the Parcel constructor that CREATOR calls reads
 * them back in that same sequence.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/** What ReceiptFragment shows for a completed payment; travels as "receipt". */
public class ReceiptData implements Parcelable {
    public String merchantId;
    public String terminalId;
    public String merchantName;
    public String amount;
    public String paymentMethod;
    public String externalTxnId;
    public String systemReference;
    public String networkReference;
    public String secureHashKey;

    public ReceiptData() {
    }

    /**
     * The read order must mirror writeToParcel exactly, or values land in the wrong fields. Unlike
     * PaymentData, paymentMethod is read and written here as a String.
     */
    protected ReceiptData(Parcel in) {
        merchantId = in.readString();
        terminalId = in.readString();
        merchantName = in.readString();
        amount = in.readString();
        paymentMethod = in.readString();
        externalTxnId = in.readString();
        systemReference = in.readString();
        networkReference = in.readString();
        secureHashKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantId);
        dest.writeString(terminalId);
        dest.writeString(merchantName);
        dest.writeString(amount);
        dest.writeString(paymentMethod);
        dest.writeString(externalTxnId);
        dest.writeString(systemReference);
        dest.writeString(networkReference);
        dest.writeString(secureHashKey);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor; all of them are Strings.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild a ReceiptData from a Parcel and to
     * allocate arrays of it.
     */
    public static final Creator<ReceiptData> CREATOR = new Creator<ReceiptData>() {
        @Override
        public ReceiptData createFromParcel(Parcel in) {
            return new ReceiptData(in);
        }

        @Override
        public ReceiptData[] newArray(int size) {
            return new ReceiptData[size];
        }
    };
}
