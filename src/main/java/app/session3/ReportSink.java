package app.session3;

/** A session as the APM keeps its data under it: the SDK's session, or the APM session itself. */
public interface ReportSink {
    String getId();

    String getOs();

    String getUuid();

    String getAppVersion();

    long getStartTimestampMicros();

    long getStartNanoTime();
}
