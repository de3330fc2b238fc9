package instabug.chats;

import android.content.Context;

import com.instabug.chat.ChatPlugin;

import app.sdk.CrashReportingState;

import app.state.FeatureStateReader;

import plugins.PluginLocator;

import intents.ChatIntents;

/**
 * A Runnable that starts the chat activity when the chat plugin has an app context
 * and in-app messaging is enabled.
 */
public class ChatLauncherTask implements Runnable {

    @Override
    public void run() {
        ChatPlugin chatPlugin = (ChatPlugin) PluginLocator.get(ChatPlugin.class);

        // Requires a registered plugin with an app context and in-app messaging ENABLED.
        if (chatPlugin != null && chatPlugin.isAppContextAvailable() && FeatureStateReader.getState(CrashReportingState.IN_APP_MESSAGING) == CrashReportingState.Status.ENABLED) {
            // The plugin is looked up again and its context null-checked before the activity is
            // started.
            ChatPlugin plugin = (ChatPlugin) PluginLocator.get(ChatPlugin.class);
            if (plugin != null) {
                Context context = plugin.getAppContext();
                if (context != null)
                    context.startActivity(ChatIntents.create(context));
            }
        }
    }
}
