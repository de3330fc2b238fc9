package app.valralin.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One non-fatal error of the SDK, as the non_fatal table keeps it (where it was thrown, its type,
 * message and stack trace), with the times and state files of its occurrences
 * (non_fatal_occurrence). Built by InstabugUtils.createNonFatal.
 */
public class NonFatalException {

    public long id = -1;
    public String exceptionType;
    public String declaringClass;
    public String fileName;
    public String methodName;
    public String message;
    public String stackTrace;
    public int lineNumber = -1;
    /** reported_at of each occurrence, oldest first. */
    public final List<Long> occurrences = new ArrayList<>();
    /** state_file of each occurrence (null where none was written), in the same order. */
    public final List<String> stateFiles = new ArrayList<>();

    /** The frames under the exception's name, one "\tat frame" line each. */
    public static String formatStackTrace(StackTraceElement[] frames, String name) {
        StringBuilder builder = new StringBuilder(String.valueOf(name));
        for (StackTraceElement frame : frames) {
            builder.append("\n\tat ").append(frame);
        }
        return builder.toString();
    }
}
