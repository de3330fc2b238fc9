// Stand-in for the OTP entry view library (not served): a plain text field whose text is the code.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpTextView extends EditText {
    public OtpTextView(Context context) {
        super(context);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The code typed so far. */
    public String getOtp() {
        return getText().toString();
    }

    public void setOTP(String otp) {
        setText(otp);
    }
}
