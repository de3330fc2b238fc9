/*
 * Triggers a sync through the shared SyncHub only when unsent replies are queued and the network
 * reports the stored context as online; otherwise run does nothing.
 */
package instabug.chats;

import android.content.Context;

import com.instabug.library.networkv2.NetworkManager;

import replies.ReplyCache;

import sync.SyncHub;

public class OnlineSyncTask implements Runnable {
    public final Context context;

    public OnlineSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (!ReplyCache.getUnsentReplies().isEmpty() && NetworkManager.isOnline(context)) {
            SyncHub.getInstance().sync();
        }
    }
}
