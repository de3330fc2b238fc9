package app.audio;

import android.media.MediaPlayer;

/**
 * Starts an audio message once its player is prepared (event 1 of the AudioPlayer).
 */
public class MediaPlayerListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer audioPlayer;
    public final int event;

    public MediaPlayerListener(AudioPlayer audioPlayer, int event) {
        this.audioPlayer = audioPlayer;
        this.event = event;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        audioPlayer.notifyListeners(event);
    }
}
