package adapters

import android.view.View
import app.bottomsheet.PhoneVerifyBottomSheet
import `in`.aabhasjindal.otptextview.OtpTextView

/**
 * Submit button of the verification sheet: hands the typed code to the sheet's submit listener
 * and closes the sheet. An empty code is not sent.
 */
class OtpSubmitClickListener(
    private val otpView: OtpTextView,
    private val sheet: PhoneVerifyBottomSheet,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val code = otpView.otp.trim()
        if (code.isEmpty()) return
        sheet.dismiss()
        sheet.phoneSubmitListener?.onPhoneSubmitted(code)
    }
}
