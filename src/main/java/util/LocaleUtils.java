package util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Strings of the SDK's screens in the SDK's locale (which may differ from the app's).
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    private static Context localized(Locale locale, Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** The context in the SDK's locale, as the SDK's screens take it. */
    public static Context localized(Context context) {
        return localized(app.state.FeatureStateReader.getLocale(context), context);
    }

    public static String getString(Locale locale, int resId, Context context) {
        if (locale == null) return context.getString(resId);
        return localized(locale, context).getString(resId);
    }

    public static String getLocalizedString(Locale locale, int resId, Context context) {
        return getString(locale, resId, context);
    }

    public static String getFormattedString(Locale locale, int resId, Context context, Object... args) {
        if (locale == null) return context.getString(resId, args);
        return localized(locale, context).getString(resId, args);
    }

    /** The SDK's locale as a language tag ("en", "ar-EG"). */
    public static String getLocale(Context context) {
        return app.state.FeatureStateReader.getLocale(context).toLanguageTag();
    }
}
