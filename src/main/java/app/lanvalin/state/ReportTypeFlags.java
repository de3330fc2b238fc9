package app.lanvalin.state;

import java.util.HashMap;
import java.util.Map;

/** Holds boolean flags for each supported bug-report type (feedback, bug, ask a question). */
public class ReportTypeFlags {
    public static ReportTypeFlags instance;
    public Map<String, Boolean> flags = new HashMap<>();

    /**
     * All three types start enabled; keys must match the strings callers pass when toggling.
     */
    public ReportTypeFlags() {
        flags.put("feedback", Boolean.TRUE);
        flags.put("bug", Boolean.TRUE);
        flags.put("ask a question", Boolean.TRUE);
    }
}
