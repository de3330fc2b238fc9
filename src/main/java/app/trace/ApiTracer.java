package app.trace;

import java.util.ArrayList;
import java.util.Arrays;

import app.cache.UploadCache;
import app.report.Report;

/**
 * Records each public call the app makes on the SDK (its name and the parameters' names, types
 * and values) as a Report in the upload cache, for the SDK's usage analytics.
 */
public final class ApiTracer {

    private static final ApiTracer instance = new ApiTracer();

    public static ApiTracer getInstance() {
        return instance;
    }

    public void trace(String name) {
        trace(name, new Report.ReportStep[0]);
    }

    public void trace(String name, Report.ReportStep[] steps) {
        Report report = new Report();
        report.title = name;
        report.enabled = true;
        report.steps = new ArrayList<>(Arrays.asList(steps));
        UploadCache.add(report);
    }

    /** A call that hands files over: traced the same way, the files themselves stay out. */
    public void traceWithFiles(String name, Report.ReportStep[] steps) {
        trace(name, steps);
    }
}
