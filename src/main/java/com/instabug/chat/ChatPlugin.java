package com.instabug.chat;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import app.plugin.PluginListener;
import app.sdk.NetworkSyncer;
import app.state.FeatureStateReader;
import instabug.chats.ChatAvailability;
import instabug.chats.ChatInvocationOptions;
import instabug.chats.OnlineSyncTask;
import org.drarolin.nca.R;
import plugins.InvocationItem;
import replies.ReplyCache;
import util.LocaleUtils;

/**
 * The SDK's chats plugin, created when the SDK is built (SdkDelegate.finishBuild): it keeps the
 * app's context for the chat screen (ChatLauncherTask), starts with no chats, sends the user's
 * unsent messages when the network comes back (OnlineSyncTask on NetworkSyncer), registers the
 * push token and adds the chats' option to the invocation prompt
 * (ChatInvocationOptions.buildInvocationOptions). The project's own class; the served class of
 * this name is kept off the class path.
 */
public class ChatPlugin implements PluginListener {
    private WeakReference<Context> context;

    public void init(Context appContext) {
        context = new WeakReference<>(appContext.getApplicationContext());
        ReplyCache.chats.clear();
        NetworkSyncer.getInstance().jobs.removeIf(job -> job instanceof OnlineSyncTask);
        NetworkSyncer.getInstance().jobs.add(new OnlineSyncTask(getAppContext()));
        ChatInvocationOptions.registerPushToken();
    }

    public boolean isAppContextAvailable() {
        return context != null && context.get() != null;
    }

    public Context getAppContext() {
        return context != null ? context.get() : null;
    }

    @Override
    public void onLocaleChanged(Locale oldLocale, Locale newLocale) {
    }

    @Override
    public ArrayList<InvocationItem> getPluginOptions(boolean isInit) {
        Context appContext = getAppContext();
        if (appContext == null || !ChatAvailability.isChatAvailable()) return null;
        ArrayList<InvocationItem> options = ChatInvocationOptions.buildInvocationOptions(appContext);
        for (InvocationItem option : options) {
            option.order = 3;
            option.title = LocaleUtils.getString(FeatureStateReader.getLocale(appContext), R.string.ib_chat_title, appContext);
            option.description = LocaleUtils.localized(appContext).getResources().getQuantityString(R.plurals.ib_chat_unread, option.badgeCount, option.badgeCount);
        }
        return options;
    }
}
