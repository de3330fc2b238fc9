package com.instabug.chat;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.sdk.NetworkSyncer;
import instabug.chats.OnlineSyncTask;
import replies.ReplyCache;

/**
 * The SDK's chats plugin, created when the SDK is built (SdkDelegate.finishBuild): it keeps the
 * app's context for the chat screen (ChatLauncherTask), starts with no chats, sends the user's
 * unsent messages when the network comes back (OnlineSyncTask on NetworkSyncer). The project's
 * own class; the served class of this name is kept off the class path.
 */
public class ChatPlugin {
    private WeakReference<Context> context;

    public void init(Context appContext) {
        context = new WeakReference<>(appContext.getApplicationContext());
        ReplyCache.chats.clear();
        NetworkSyncer.getInstance().jobs.removeIf(job -> job instanceof OnlineSyncTask);
        NetworkSyncer.getInstance().jobs.add(new OnlineSyncTask(getAppContext()));
    }

    public boolean isAppContextAvailable() {
        return context != null && context.get() != null;
    }

    public Context getAppContext() {
        return context != null ? context.get() : null;
    }
}
