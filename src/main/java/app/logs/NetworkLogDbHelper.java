package app.logs;

/** The network logs' table (network_logs); the SDK's writers and TrimLogsTask hold its class as their lock. */
public final class NetworkLogDbHelper {

    private NetworkLogDbHelper() {
    }
}
