/*
 * Lazily created, synchronized singleton holding the capabilities, report-type flags and bug list.
 */
package app.lanvalin.state;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import app.bugs.Bug;

public class ReportingState {
    public static ReportingState instance;
    public SdkCapabilities capabilities;
    public ReportTypeFlags reportTypes;
    public List<Bug> bugs = new ArrayList<>();

    public ReportingState() {
        this.capabilities = new SdkCapabilities();
        // Reusing the static ReportTypeFlags instance keeps a single flag map, which starts with
        // all three types enabled, even if ReportingState is rebuilt.
        if (ReportTypeFlags.instance == null) {
            ReportTypeFlags.instance = new ReportTypeFlags();
        }
        this.reportTypes = ReportTypeFlags.instance;
    }

    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    public static synchronized ReportingState getInstance() {
        if (instance == null) instance = new ReportingState();
        return instance;
    }
}
