package model;

import java.util.Map;

/** The values kept for one APM session (SessionApiClient), by name. */
public class SessionRecord {
    public final String sessionId;
    public final Map<String, Integer> values;

    public SessionRecord(String sessionId, Map<String, Integer> values) {
        this.sessionId = sessionId;
        this.values = values;
    }
}
