/*
 * Counts down 60 seconds in one-second ticks on the resend text. It then turns that text into an
 * accent-coloured link that calls the sheet's resend().
 */
package app.bottomsheet

import android.os.CountDownTimer
import android.widget.TextView
import org.drarolin.nca.R

class ResendCountDownTimer(private val resendView: TextView, private val fragment: PhoneVerifyBottomSheet) : CountDownTimer(60000, 1000) {
    /**
     * Shown value; it starts at 60 and drops by one after each tick.
     */
    private var second = 60

    override fun onFinish() {
        try {

            resendView.setTextColor(fragment.resources.getColor(R.color.colorAccent))
            resendView.setText(fragment.resources.getString(R.string.resend))
            resendView.setOnClickListener({ fragment.resend() })
        } catch (e: Exception) {
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        resendView.setText("00:$second")
        second--
    }
}
