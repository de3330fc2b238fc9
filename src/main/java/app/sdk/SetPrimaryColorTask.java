/*
 * Stores a primary color in the shared settings state, tracing the call with the color as a
 * decimal string, then resets the gesture registry.
 */
package app.sdk;

import app.api.Task;
import app.gesture.GestureRegistry;
import logging.Logger2;
import app.report.Report;
import app.settings.AppSettings;
import app.settings.AppSettingsState;
import app.trace.ApiTracer;

import java.util.Objects;

public class SetPrimaryColorTask implements Task {

    public final int primaryColor;

    public SetPrimaryColorTask(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    @Override
    public void run() {
        Report.ReportStep colorStep = new Report.ReportStep();
        colorStep.name = "primaryColorValue";
        colorStep.withType(int.class);
        // The int is traced in signed decimal form; for example, 0xFF0000FF gives "-16776961".
        String value = String.valueOf(primaryColor);
        colorStep.value = value == null ? "null" : value.toString();
        ApiTracer.getInstance().trace(
                "Instabug.setPrimaryColor",
                new Report.ReportStep[]{colorStep});

        Objects.requireNonNull(AppSettings.getInstance());
        AppSettingsState.getInstance().primaryColor = primaryColor;

        // The reset comes after the state write, so it runs with the new color already stored.
        GestureRegistry.getInstance().reset();

        Logger2.info("Instabug", "setPrimaryColor");
    }
}
