/*
 * Stateless date helpers that parse and reformat timestamp strings with SimpleDateFormat and split
 * a millisecond gap into days, hours, minutes and seconds. Each call builds its own formatters, so
 * no formatter is shared between threads. Parsing in formatTimeWithAmPm and getHourFromTime throws
 * on input that does not match, while parseDateMillis falls back to the current time.
 */
package app.util

import android.annotation.SuppressLint
import android.util.Log

import com.google.gson.Gson

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    @SuppressLint("SimpleDateFormat")
    fun formatTimeWithAmPm(time: String): String {
        // Reads the 24-hour "HH" form and writes it back with an AM/PM marker in the device
        // locale. A string that does not match throws ParseException.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // For example, a time of 14:05:00 comes out as 02:05 PM; the marker text follows the
        // device locale.
        val sdfPlus =
            SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.getDefault()).format(sdf.parse(time))
        return sdfPlus
    }

    @SuppressLint("SimpleDateFormat")
    fun getHourFromTime(time: String): Int {
        // This pattern matches the Date.toString() layout. The hour is read back in 24-hour form,
        // so 18:30:00 returns 18.
        val sdf = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US)
        val output =
            SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(sdf.parse(time))
        val hour = output.split(":")[0]
        Log.e("current Hour", hour)
        return hour.toInt()
    }

    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    public fun parseDateMillis(time: String): Long {
        var date: Date? = Date()
        // This formatter uses the default locale and time zone. If parsing fails, date keeps the
        // current time, so the current milliseconds are returned.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            date =  sdf.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        Log.e("PARSE", "Today is " + date)
        return date!!.time
    }

    @JvmStatic
    fun getTimeDifference(dateStart: Date, dateStop: Date): TimeDifference {

        //milliseconds
        val diff: Long = dateStop.time - dateStart.time

        // For example, a gap of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second. A stop
        // time before the start time gives negative parts.
        val diffDays = diff / (24 * 60 * 60 * 1000)
        val diffHours = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
        val diffMinutes = (diff % (60 * 60 * 1000)) / (60 * 1000)
        val diffSeconds = (diff % (60 * 1000)) / 1000

        val diffObj = TimeDifference(diffDays, diffHours, diffMinutes, diffSeconds)
        Log.d("diff", Gson().toJson(diffObj))
        return diffObj
    }
}
