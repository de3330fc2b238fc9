/*
 * Checks for a microphone through the saved application context, and toggles the system-wide
 * microphone mute through AudioManager.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import app.sdk.AppContextHolder;

/**
 * The microphone of the screen recording.
 */
public final class MicUtils {

    private MicUtils() {
    }

    public static boolean isMicrophoneAvailable() {
        // If no application context has been saved yet, this reports no microphone rather than
        // throwing.
        Context context = AppContextHolder.applicationContext;
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    public static void muteMicrophone(Context context) {
        setMute(context, true);
    }

    public static void unmuteMicrophone(Context context) {
        setMute(context, false);
    }

    private static void setMute(Context context, boolean mute) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service leaves the mute state unchanged, with no error.
        if (audio != null) audio.setMicrophoneMute(mute);
    }
}
