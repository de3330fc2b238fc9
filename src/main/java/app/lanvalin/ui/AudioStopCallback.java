/*
 * Resets one audio message to the play state and its play icon when the audio player reports a
 * stop; the id goes to the player's listener base.
 */
package app.lanvalin.ui;

import app.audio.AudioPlayer;
import app.chat.ChatMessage;

import org.drarolin.nca.R;

public class AudioStopCallback extends AudioPlayer.Listener
{
	private static final int STATE_PLAY = 1;
	
	public final ChatMessage message;
	public final ChatAdapter.ViewHolder viewHolder;
	
	public AudioStopCallback(String id, ChatMessage message, ChatAdapter.ViewHolder viewHolder)
	{
		super(id);
		this.message = message;
		this.viewHolder = viewHolder;
	}
	
	@Override
	public void onStop()
	{
		message.playbackState = STATE_PLAY;
		if (viewHolder.playButton != null)
		{
			viewHolder.playButton.setImageResource(R.drawable.ibg_core_ic_play);
		}
	}
}
