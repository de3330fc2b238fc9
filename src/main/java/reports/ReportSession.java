package reports;

/**
 * Prepares a crash report's stack trace before it is stored.
 */
public interface ReportSession {
    StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] frames);
}
