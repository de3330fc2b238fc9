package model;

import app.session3.ReportSink;

/**
 * An APM session (a row of apm_session_table): its id, the SDK session it belongs to, the os, app
 * version and user, its duration (µs), start (µs since the epoch, and System.nanoTime() while it
 * runs) and termination code (-1 while it runs). Its data is kept under its id.
 */
public class StartupConfig implements ReportSink {

    public final String sessionId;
    public final String coreSessionId;
    public final String os;
    public final String appVersion;
    public final String uuid;
    public final long duration;
    public final long startTimestampMicros;
    public final long startNanoTime;
    public final int terminationCode;

    public StartupConfig(String sessionId, String coreSessionId, String os, String appVersion, String uuid,
                         long duration, long startTimestampMicros, long startNanoTime, int terminationCode) {
        this.sessionId = sessionId;
        this.coreSessionId = coreSessionId;
        this.os = os;
        this.appVersion = appVersion;
        this.uuid = uuid;
        this.duration = duration;
        this.startTimestampMicros = startTimestampMicros;
        this.startNanoTime = startNanoTime;
        this.terminationCode = terminationCode;
    }

    @Override
    public String getId() {
        return sessionId;
    }

    @Override
    public String getOs() {
        return os;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public long getStartTimestampMicros() {
        return startTimestampMicros;
    }

    @Override
    public long getStartNanoTime() {
        return startNanoTime;
    }
}
