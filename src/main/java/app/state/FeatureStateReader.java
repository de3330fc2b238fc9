package app.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.util.Locale;

import app.sdk.ColorTheme;
import app.sdk.CrashReportingState;
import app.sdk.FeatureManager;
import app.settings.AppSettings;
import app.settings.AppSettingsState;
import app.settings.PreferencesManager;
import logging.Logger2;

/**
 * Reads the SDK's settings for its parts: the state of a feature, whether the SDK is disabled,
 * the locale, primary colour and theme to show its screens in, whether the settings are locked or
 * tracking is suppressed, and the stored push token.
 */
public final class FeatureStateReader {

    private FeatureStateReader() {
    }

    /** The app's setting of the feature; a feature the remote features made unavailable is disabled. */
    public static CrashReportingState.Status getFeatureState(CrashReportingState feature) {
        if (!FeatureManager.getInstance().isAvailable(feature)) return CrashReportingState.Status.DISABLED;
        return FeatureManager.getInstance().getState(feature);
    }

    public static CrashReportingState.Status getState(CrashReportingState feature) {
        return getFeatureState(feature);
    }

    public static boolean isEnabled(CrashReportingState feature) {
        return getFeatureState(feature) == CrashReportingState.Status.ENABLED;
    }

    /** Whether the SDK as a whole is disabled. */
    public static boolean isDisabled(Context context) {
        return getFeatureState(CrashReportingState.INSTABUG) == CrashReportingState.Status.DISABLED;
    }

    /** The locale the SDK's screens use: the one the app set, else the context's. */
    public static Locale getLocale(Context context) {
        AppSettings settings = AppSettings.getInstance();
        if (settings != null) return settings.getAppLocale(context);
        Locale locale = AppSettingsState.getInstance().locale;
        if (locale != null) return locale;
        return context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
    }

    public static int getPrimaryColor() {
        return AppSettingsState.getInstance().primaryColor;
    }

    public static ColorTheme getTheme() {
        return AppSettingsState.getInstance().colorTheme;
    }

    /** Locked settings change in memory only, and are not stored. */
    public static boolean isLocked() {
        return AppSettingsState.getInstance().locked;
    }

    /** Tracking is suppressed while the SDK's own screens show. */
    public static boolean isSuppressed() {
        return AppSettingsState.getInstance().suppressed;
    }

    /** The push token the app gave for chat notifications, if any. */
    public static String getPushToken() {
        PreferencesManager preferences = PreferencesManager.getInstance();
        return preferences != null ? preferences.preferences.getString("ibc_push_notification_token", null) : null;
    }

    private static final byte[] ENCRYPTED_FILE = {'I', 'B', 'G', 'E'};

    /**
     * Encrypts the file in place (the user steps' files are kept encrypted): AES/GCM with the
     * SDK's file key, behind a marker. True when the file is encrypted afterwards; an empty or
     * already encrypted file stays as it is.
     */
    public static boolean convertFile(String path) {
        try {
            File file = new File(path);
            byte[] content = Files.readAllBytes(file.toPath());
            if (content.length == 0) return false;
            if (isEncrypted(content)) return true;
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, filesKey(), new GCMParameterSpec(128, iv));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(ENCRYPTED_FILE);
            out.write(iv);
            out.write(cipher.doFinal(content));
            Files.write(file.toPath(), out.toByteArray());
            return true;
        } catch (Exception e) {
            Logger2.error("FeatureStateReader", "file not encrypted: " + path, e);
            return false;
        }
    }

    /** Decrypts a file convertFile encrypted, in place; true when the file is plain afterwards. */
    public static boolean restoreFile(String path) {
        try {
            File file = new File(path);
            byte[] content = Files.readAllBytes(file.toPath());
            if (!isEncrypted(content)) return true;
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, filesKey(), new GCMParameterSpec(128, Arrays.copyOfRange(content, 4, 16)));
            Files.write(file.toPath(), cipher.doFinal(content, 16, content.length - 16));
            return true;
        } catch (Exception e) {
            Logger2.error("FeatureStateReader", "file not decrypted: " + path, e);
            return false;
        }
    }

    /** A user step's new file (a tapped button's picture): kept encrypted. */
    public static boolean processFile(String path) {
        return convertFile(path);
    }

    private static boolean isEncrypted(byte[] content) {
        return content.length > 16 && Arrays.equals(Arrays.copyOf(content, 4), ENCRYPTED_FILE);
    }

    /** The SDK's key for its files, made once and kept in its preferences. */
    private static synchronized SecretKeySpec filesKey() {
        SharedPreferences preferences = PreferencesManager.getInstance().preferences;
        String key = preferences.getString("ib_files_key", null);
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            preferences.edit().putString("ib_files_key", key).commit();
        }
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }
}
