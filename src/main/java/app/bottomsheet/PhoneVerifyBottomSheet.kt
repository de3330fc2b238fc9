/*
 * Asks for the SMS confirmation code sent to a given phone number and offers a new code once a
 * countdown ends. onViewCreated fills the hint with the number, starts a ResendCountDownTimer that
 * later calls resend(), and attaches an OtpSubmitClickListener to the positive button.
 * onDestroyView cancels the timer so it stops touching the destroyed view. The number and
 * callbacks live only in fields set by the constructor, so onCreate closes a re-created sheet.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import adapters.OtpSubmitClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.aabhasjindal.otptextview.OtpTextView
import org.drarolin.nca.R

class PhoneVerifyBottomSheet : BottomSheetDialogFragment {

    private val phoneNumber: String
    private val phoneResult: Marker?
    val phoneSubmitListener: PhoneSubmitListener?
    private val resendListener: ResendListener?
    private var resendTimer: ResendCountDownTimer? = null

    constructor(phoneNumber: String, listener: PhoneSubmitListener?, phoneVerifyMarker: Marker?, resendListener: ResendListener?) {
        this.phoneNumber = phoneNumber
        this.phoneSubmitListener = listener
        this.resendListener  = resendListener
        this.phoneResult = phoneVerifyMarker
    }

    // Used by the framework when it re-creates the fragment; the number and callbacks are not available then.
    constructor() : this("", null, null, null)




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created sheet has lost its number and callbacks, so it is closed.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_phone_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val negativeButton = view.findViewById<Button>(R.id.negativeButton)
        val positiveButton = view.findViewById<Button>(R.id.positiveButton)
        val otpTextView:OtpTextView = view.findViewById(R.id.otp_view)
        val resendTextView:TextView = view.findViewById(R.id.resendText)
        val hintTextView: TextView = view.findViewById(R.id.hintText)
        var hintContent = getResources().getString(R.string.a_sms_has_been_sent_to_your_mobile_number_with_a_confirmation_code_please_enter_it_below)
        // Every '*' in the string resource becomes the number, so with phoneNumber "123" a hint
        // "code sent to *" reads "code sent to 123".
        hintContent = hintContent.replace("*", phoneNumber)
        hintTextView.text = hintContent
        resendTextView.setTextColor(getResources().getColor(R.color.colorGray))
        // A new timer is made for each view. It gets this sheet so that onFinish can reach
        // resources and resend().
        val resendTimer = ResendCountDownTimer(resendTextView, this)
        this.resendTimer = resendTimer
        resendTimer.start()
        positiveButton.setOnClickListener(OtpSubmitClickListener(otpTextView, this, 1))
        negativeButton.setOnClickListener{
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Called from the timer's resend click; with no ResendListener the tap does nothing.
     */
    fun resend(){
        resendListener?.onResend()
    }
}
