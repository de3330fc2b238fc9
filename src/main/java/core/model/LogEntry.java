/*
 * Holds one captured log line and renders it as text in a fixed layout for output.
 */
package core.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @hide
 */
public class LogEntry {

    /**
     * Log Tag
     */
    public String tag;

    /**
     * Log Entry Message
     */
    public String message;

    /**
     * Timestamp of log entry
     */
    public long timestamp;

    /**
     * Log Entry's Thread Name
     */
    public String threadName;


    public LogEntry(String tag, String message, long timestamp, String threadName) {
        this.tag = tag;
        this.message = message;
        this.timestamp = timestamp;
        this.threadName = threadName;
    }


    @Override
    public String toString() {

        // Builds a line of the form time, thread name, tag and message, with one space after the
        // time, two spaces after the thread name and the tag, and a trailing newline.
        StringBuilder timestamp = new StringBuilder();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        // Pinning UTC makes the printed clock time independent of the device time zone; for
        // example, a timestamp of 3723004 ms prints as 01:02:03.004.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(this.timestamp);
        timestamp.append(formatter.format(calendar1.getTime())).append(" ").append(threadName).append("  ").append(tag).append("  ");

        return timestamp + message + "\n";
    }
}
