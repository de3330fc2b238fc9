package l1;

import android.content.Context;

/** The context a sender reads the network state through (SyncRetryCallback). */
public class ChatAdapter {

    public final Context context;

    public ChatAdapter(Context context) {
        this.context = context;
    }
}
