package intents;

import android.content.Context;
import android.content.Intent;

import com.instabug.chat.ui.ChatActivity;

/**
 * The intents that open the SDK's chat screen.
 */
public final class ChatIntents {
    private ChatIntents() {
    }

    /** The chat screen with the user's chats, from a context that may not be an activity. */
    public static Intent create(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
