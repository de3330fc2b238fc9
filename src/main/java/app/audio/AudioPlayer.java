package app.audio;

import android.media.MediaPlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays the chat's audio messages, one at a time, on a single MediaPlayer. The listeners, by
 * message id, hear when playback stops (notifyListeners(2), which forgets the file); 1 starts the
 * prepared file.
 */
public class AudioPlayer {
    public MediaPlayer mediaPlayer;
    public String currentFilePath;
    public MediaPlayer.OnCompletionListener onCompletionListener = player -> notifyListeners(2);
    public final Map<String, Listener> listeners = new ConcurrentHashMap<>();

    public void addListener(Listener listener) {
        listeners.put(listener.id, listener);
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void notifyListeners(int event) {
        if (event == 2) {
            for (Listener listener : listeners.values()) listener.onStop();
            currentFilePath = null;
        } else if (event == 1 && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /** Hears that the player stopped the message of id. */
    public abstract static class Listener {
        public final String id;

        public Listener(String id) {
            this.id = id;
        }

        public abstract void onStop();
    }
}
