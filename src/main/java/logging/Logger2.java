/*
 * Every static logging method is an alias that fixes one android.util.Log level and passes its
 * arguments to print. print picks the tag name and the throwable, builds the text and sends the
 * same text to logcat and to LogManager.record. Apart from argument order, calls at one level
 * behave the same whatever the alias. Instances and init keep a config and the application
 * context, and logging needs neither.
 */
package logging;

import android.content.Context;
import android.util.Log;

import logs.LogManager;

/**
 * The SDK's logger over android.util.Log. The tag is a String, a Class or any object (its class
 * name is used); a Throwable in the tag place is logged with the message. While the server asks
 * for the SDK's own logs, the messages are recorded for it too (LogManager).
 */
public final class Logger2 {

    /**
     * Kept as the application context rather than whatever context was passed; init(null) clears
     * it.
     */
    private static volatile Context appContext;

    /** The SDK settings an instance logs under (the core config); the messages go to the same log. */
    public final Object config;

    /**
     * The no-argument form keeps a null config.
     */
    public Logger2() {
        this(null);
    }

    public Logger2(Object config) {
        this.config = config;
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Examples: "Net" stays "Net", Logger2.class gives "Logger2", a Foo instance gives "Foo", and
     * null or an exception give "Logger2".
     */
    private static String tag(Object tag) {
        if (tag instanceof String) return (String) tag;
        if (tag instanceof Class) return ((Class<?>) tag).getSimpleName();
        if (tag == null || tag instanceof Throwable) return "Logger2";
        return tag.getClass().getSimpleName();
    }

    /**
     * An explicit throwable wins; otherwise a throwable passed as the tag is used, so e(ex,
     * "failed") still prints the stack trace.
     */
    private static Throwable cause(Object tag, Throwable t) {
        return t != null ? t : (tag instanceof Throwable ? (Throwable) tag : null);
    }

    private static void print(int level, Object tag, String msg, Throwable t) {
        // A null message is printed as "null" rather than failing.
        String text = msg == null ? "null" : msg;
        Throwable err = cause(tag, t);
        if (err != null) {
            // The stack trace goes after a newline, so logcat and the recorded entry both carry it
            // as one text.
            text = text + '\n' + Log.getStackTraceString(err);
        }
        Log.println(level, tag(tag), text);
        // LogManager.record ignores calls made while it is already recording on the same thread,
        // so logging from inside it cannot recurse.
        LogManager.record(level, tag(tag), text);
    }

    // error level
    public static void e(Object tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void e(Object tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public static void c(Object tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void c(Object tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public static void error(Object tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void error(Object tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public static void logError(Object tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void logError(Object tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    /**
     * Argument order is reversed here: the throwable comes first and the tag last.
     */
    public static void logError(Throwable t, String msg, String tag) { print(Log.ERROR, tag, msg, t); }
    public static void logException(Object tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void logException(Object tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public static void reportException(Object tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void reportException(Object tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public static void errorForClass(Object tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }

    // warning level
    public static void w(Object tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void w(Object tag, String msg, Throwable t) { print(Log.WARN, tag, msg, t); }
    public static void warn(Object tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void warn(Object tag, String msg, Throwable t) { print(Log.WARN, tag, msg, t); }
    public static void logWarning(Object tag, String msg) { print(Log.WARN, tag, msg, null); }

    // info level
    public static void i(Object tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void info(Object tag, String msg) { print(Log.INFO, tag, msg, null); }

    // debug level
    public static void d(Object tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void d(Object tag, String msg, Throwable t) { print(Log.DEBUG, tag, msg, t); }
    public static void debug(Object tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void debug(Object tag, String msg, Throwable t) { print(Log.DEBUG, tag, msg, t); }
    public static void logDebug(Object tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    /**
     * With no tag, the message appears under "Logger2".
     */
    public static void log(String msg) { print(Log.DEBUG, null, msg, null); }
    public static void log(Object tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void log(Object tag, String msg, Throwable t) { print(Log.DEBUG, tag, msg, t); }

    // verbose level
    public static void v(Object tag, String msg) { print(Log.VERBOSE, tag, msg, null); }
    public static void verbose(Object tag, String msg) { print(Log.VERBOSE, tag, msg, null); }
    public static void logVerbose(Object tag, String msg) { print(Log.VERBOSE, tag, msg, null); }
    public static void logTrace(Object tag, String msg) { print(Log.VERBOSE, tag, msg, null); }

    // a message with no tag (the APM's instance loggers)
    public static void error(String msg, Throwable t) { print(Log.ERROR, null, msg, t); }
    /**
     * A single argument is the message; the tag falls back to "Logger2".
     */
    public static void logError(String msg) { print(Log.ERROR, null, msg, null); }
}
