/*
 * Toggles playback of one audio chat message on click, keeping the message's playbackState and its
 * play or pause icon in step with the adapter's shared AudioPlayer. Both branches first stop
 * whatever is playing. The play branch then either reuses a player that already holds this path,
 * or creates and prepares a new MediaPlayer for the message's file. The other branch only returns
 * the message to the play state.
 */
package app.lanvalin.ui;

import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

import app.audio.AudioPlayer;
import app.audio.MediaPlayerListener;
import app.chat.ChatMessage;
import logging.Logger2;

import org.drarolin.nca.R;

/**
 * AudioPlay Click listener
 *      - on the first click on the audio message , set the message state to pause
 *        and start playing
 *      - on the second click on the audio message , set the message state to play
 *        and stop playing
 */
public class AudioPlayClickListener implements View.OnClickListener
{
	/**
	 * STATE_PLAY means the message shows the play icon and is idle; STATE_PAUSE means it shows the
	 * pause icon while it plays.
	 */
	private static final int STATE_PLAY = 1;
	private static final int STATE_PAUSE = 2;
	
	public final ChatMessage message;
	public final ChatAdapter chatAdapter;
	public final String filePath;
	public final ChatAdapter.ViewHolder viewHolder;
	
	public AudioPlayClickListener(ChatAdapter chatAdapter, ChatMessage message, String filePath, ChatAdapter.ViewHolder viewHolder)
	{
		this.chatAdapter = chatAdapter;
		this.message = message;
		this.filePath = filePath;
		this.viewHolder = viewHolder;
	}
	
	@Override
	public void onClick(View view)
	{
		if (message.playbackState == STATE_PLAY)
		{
			AudioPlayer audioPlayer = chatAdapter.audioPlayer;
			audioPlayer.stopPlayback();
			audioPlayer.notifyListeners(2);
			if (filePath == null)
			{
				Logger2.error("AudioPlayer", "Audio file path can not be null");
			}
			else if (filePath.equals(audioPlayer.currentFilePath))
			{
				// This is the same file the player last loaded, so no new MediaPlayer is created
				// and only the listeners are notified.
				audioPlayer.notifyListeners(1);
			}
			else
			{
				audioPlayer.currentFilePath = filePath;
				try
				{
					MediaPlayer player = audioPlayer.mediaPlayer = new MediaPlayer();
					String currentFilePath = audioPlayer.currentFilePath;
					if (currentFilePath != null)
					{
						player.setDataSource(currentFilePath);
					}
					audioPlayer.mediaPlayer.setOnPreparedListener(new MediaPlayerListener(audioPlayer, 1));
					// Preparation is asynchronous, so this call returns before the file is ready;
					// the prepared listener set above reacts once it is.
					audioPlayer.mediaPlayer.prepareAsync();
					MediaPlayer.OnCompletionListener completionListener = audioPlayer.onCompletionListener;
					if (completionListener != null)
					{
						audioPlayer.mediaPlayer.setOnCompletionListener(completionListener);
					}
				}
				catch (IOException e)
				{
					Logger2.logException("AudioPlayer", "Playing audio file failed", e);
					// Clearing the path lets a later click load the file again. Returning early
					// leaves the message in the play state with its play icon.
					audioPlayer.currentFilePath = null;
					return;
				}
			}
			// The state and icon switch to pause even when the path is null.
			message.playbackState = STATE_PAUSE;
			if (viewHolder.playButton != null)
			{
				viewHolder.playButton.setImageResource(R.drawable.ibg_core_ic_pause);
			}
		}
		else
		{
			AudioPlayer audioPlayer = chatAdapter.audioPlayer;
			audioPlayer.stopPlayback();
			audioPlayer.notifyListeners(2);
			message.playbackState = STATE_PLAY;
			if (viewHolder.playButton != null)
			{
				viewHolder.playButton.setImageResource(R.drawable.ibg_core_ic_play);
			}
		}
	}
}
