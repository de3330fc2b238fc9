package app.sdk;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The state of each feature ({@link CrashReportingState}) as the app set it, and which features the
 * remote features made unavailable (kept in {@link #unavailable}).
 */
public final class FeatureManager {

    private static final FeatureManager instance = new FeatureManager();

    private final Map<CrashReportingState, CrashReportingState.Status> states = new EnumMap<>(CrashReportingState.class);

    /** Features the remote features turned off for this app. */
    public final Set<CrashReportingState> unavailable = new CopyOnWriteArraySet<>();

    public static FeatureManager getInstance() {
        return instance;
    }

    public synchronized void setState(CrashReportingState feature, CrashReportingState.Status status) {
        states.put(feature, status);
    }

    public synchronized CrashReportingState.Status getState(CrashReportingState feature) {
        CrashReportingState.Status status = states.get(feature);
        return status != null ? status : feature.defaultStatus;
    }

    public boolean isAvailable(CrashReportingState feature) {
        return !unavailable.contains(feature);
    }
}
