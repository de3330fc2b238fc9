/*
 * Counts down once per second, writing the time left into a TextView as day:hour:minute:second,
 * and asks the parent's callbacks to refresh when it ends.
 */
package app.jobdetails2

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView
import java.util.concurrent.TimeUnit

class CountdownTextTimer(private val timerText: TextView, private val parent: JobDetailsViewBuilder, millisInFuture: Long): CountDownTimer(millisInFuture, 1000){
    override fun onFinish() {
        try {
            // With null callbacks nothing happens, and any exception from the refresh is
            // swallowed.
            parent.callbacks?.onRefresh()
        } catch (e: Exception) { }
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Each field subtracts the larger unit's whole part: 90,061,000 ms gives 1 day, 25−24=1
        // hour, 1501−1500=1 minute and 90061−90060=1 second, shown as 01:01:01:01.
        val day = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
        val hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))
        val minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
        val second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        val text = String.format("%02d:%02d:%02d:%02d", day, hour, minute, second)
        timerText.text =text
    }
}
