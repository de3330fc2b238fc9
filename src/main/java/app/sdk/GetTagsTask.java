/*
 * Blocking task that traces the getTags call, then returns the settings state's tags field
 * directly, so callers get the stored reference rather than a copy made here.
 */
package app.sdk;

import tasks.BlockingTask;
import app.settings.AppSettings;
import app.settings.AppSettingsState;
import app.trace.ApiTracer;

import java.util.Objects;

public class GetTagsTask implements BlockingTask {

    @Override
    public Object run() throws Exception {
        ApiTracer.getInstance().trace("Instabug.getTags");
        Objects.requireNonNull(AppSettings.getInstance());
        return AppSettingsState.getInstance().tags;
    }
}
