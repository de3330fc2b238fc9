package app.diagnostics.config;

import org.json.JSONObject;

/**
 * The non-fatals' settings ("ib_non_fatals_settings", read by NonFatalSettingResolver): whether
 * non-fatals are recorded and synced. On unless the stored settings say otherwise.
 */
public class DiagnosticsConfig {

    public boolean enabled = true;

    public void fromJson(JSONObject json) {
        enabled = json.optBoolean("enabled", enabled);
    }
}
