package app.lanvalin.ui;

import android.view.View;

import app.chat.ChatMessage;

/**
 * Content Click listener
 *      - on the click on the message, pass its content to the adapter's listener
 */
public class CallbackClickListener implements View.OnClickListener
{
	public final ChatAdapter chatAdapter;
	public final ChatMessage message;
	
	public CallbackClickListener(ChatAdapter chatAdapter, ChatMessage message)
	{
		this.chatAdapter = chatAdapter;
		this.message = message;
	}
	
	@Override
	public void onClick(View view)
	{
		// Does nothing when there is no listener or no content. A listener of another type than
		// ChatActionHandler throws on the cast.
		if (chatAdapter.listener != null)
		{
			if (message.content != null)
			{
				((ChatActionHandler) chatAdapter.listener).openContent(message.content);
			}
		}
	}
}
