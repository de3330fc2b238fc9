package app.features;

import android.content.SharedPreferences;

import com.instabug.library.networkv2.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.sdk.CrashReportingState;
import app.sdk.FeatureManager;
import app.settings.AppSettings;
import core.model.LoggingSettings;
import core.settings.LoggingSettingResolver;
import logging.Logger2;

/**
 * The SDK's remote features, fetched when its session starts (CoreEventSubscriber): the last ones
 * fetched are applied again, and FeaturesService asks the server for new ones unless they are
 * still within their time to live (the cached "ttl", in seconds, since "ib_features_fetched_time").
 * New features are kept ("ib_remote_features") and applied: a feature the server sets false is
 * unavailable (FeatureManager.unavailable), true makes it available again; their "sdk_logs" are
 * the logging settings of the SDK's own logs ("ib_logging_settings", LogManager), none without
 * them. Unchanged features
 * (304) keep the cached ones; either answer starts a new time to live.
 */
public final class FeaturesFetcher implements Request.Callbacks<String, Throwable> {

    private FeaturesFetcher() {
    }

    public static void fetch() {
        AppSettings settings = AppSettings.getInstance();
        if (settings == null) return;
        apply(settings.preferences.getString("ib_remote_features", null));
        long fetchedAt = settings.preferences.getLong("ib_features_fetched_time", 0L);
        long timeToLive = TimeUnit.SECONDS.toMillis(settings.getSdkInfoCache().timeToLive);
        if (fetchedAt > 0 && System.currentTimeMillis() - fetchedAt < timeToLive) return;
        FeaturesService service;
        synchronized (FeaturesService.class) {
            if (FeaturesService.instance == null) FeaturesService.instance = new FeaturesService();
            service = FeaturesService.instance;
        }
        service.debouncer.debounce(new ResultDispatcher(service, new FeaturesFetcher()));
    }

    @Override
    public void onSucceeded(String features) {
        SharedPreferences.Editor editor = AppSettings.getInstance().preferences.edit();
        editor.putLong("ib_features_fetched_time", System.currentTimeMillis());
        if (features != null) editor.putString("ib_remote_features", features);
        editor.apply();
        apply(features);
    }

    @Override
    public void onFailed(Throwable error) {
        Logger2.error("FeaturesService", "getting the features failed", error);
    }

    private static void apply(String features) {
        if (features == null) return;
        try {
            JSONObject json = new JSONObject(features);
            for (CrashReportingState feature : CrashReportingState.values()) {
                String key = feature.name().toLowerCase(Locale.US);
                if (!json.has(key)) continue;
                if (json.getBoolean(key)) {
                    FeatureManager.getInstance().unavailable.remove(feature);
                } else {
                    FeatureManager.getInstance().unavailable.add(feature);
                }
            }
            SharedPreferences.Editor editor = AppSettings.getInstance().preferences.edit();
            JSONObject logs = json.optJSONObject("sdk_logs");
            LoggingSettings settings = null;
            if (logs != null) {
                settings = new LoggingSettings();
                settings.fromJson(logs.toString());
                editor.putString("ib_logging_settings", logs.toString());
            } else {
                editor.remove("ib_logging_settings");
            }
            LoggingSettingResolver.getInstance().loggingSettings = settings;
            editor.apply();
        } catch (JSONException e) {
            Logger2.error("FeaturesService", "bad features " + features, e);
        }
    }
}
