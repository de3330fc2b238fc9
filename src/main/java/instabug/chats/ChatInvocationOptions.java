/*
 * Builds the chat invocation item and registers the push token if it has not been sent.
 * buildInvocationOptions returns an empty list unless in-app messaging is ENABLED, replies are
 * enabled and the reply cache is non-empty. When all three hold, it returns one item whose
 * listener is a ChatInvocationListener. registerPushToken reads a stored sent flag and, if the
 * token is still unsent, hands a PushTokenTask to the shared registry.
 */
package instabug.chats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.drarolin.nca.R;

import app.sdk.AppContextHolder;
import app.sdk.CrashReportingState;

import app.state.FeatureStateReader;

import replies.ReplyCache;

import app.settings.PreferencesManager;

import sync.PushTokenRegistry;
import sync.PushTokenTask;

import plugins.InvocationItem;

/**
 * Builds the chat invocation options when the chat feature is enabled and
 * registers the push notification token.
 */
public class ChatInvocationOptions {

    public static ArrayList<InvocationItem> buildInvocationOptions(Context context) {
        ArrayList<InvocationItem> invocationItems = new ArrayList<>();
        if (FeatureStateReader.getState(CrashReportingState.IN_APP_MESSAGING) == CrashReportingState.Status.ENABLED &&
                FeatureStateReader.isEnabled(CrashReportingState.REPLIES) && ReplyCache.getReplies().size() > 0) {
            InvocationItem chatInvocationItem = new InvocationItem();
            chatInvocationItem.id = -1;
            chatInvocationItem.flagged = false;
            int unreadMessagesCount = ReplyCache.getUnreadCount();

            // Clamps the unread count into 0..99 for the badge, so 150 shows 99, -3 shows 0 and 7
            // shows 7.
            if (unreadMessagesCount > 99) {
                chatInvocationItem.badgeCount = (99);
            } else if (unreadMessagesCount < 0) {
                chatInvocationItem.badgeCount = (0);
            } else {
                chatInvocationItem.badgeCount = (unreadMessagesCount);
            }
            chatInvocationItem.type = 2;
            chatInvocationItem.iconRes = R.drawable.ibg_core_ic_talk_to_us;
            // The listener keeps the caller's context, which it uses to open the dialog and
            // possibly launch chat.
            chatInvocationItem.listener = new ChatInvocationListener(context);
            invocationItems.add(
                    chatInvocationItem
            );
        }
        return invocationItems;
    }

    public static void registerPushToken() {
        String token = FeatureStateReader.getPushToken();

        PreferencesManager preferencesManager = PreferencesManager.getInstance();

        // If preferences manager or it's prefs are null, isPushTokenSent will stay initialized as false
        boolean isPushTokenSent = false;
        if (preferencesManager != null) {
            SharedPreferences prefs = PreferencesManager.getInstance().prefs;
            if (prefs != null) {
                isPushTokenSent = prefs.getBoolean("ibc_is_push_notification_token_sent", false);
            }
        }

        // Registration needs the unsent flag, a non-null and non-empty token and an app context;
        // if any of these is missing, the method does nothing.
        if (!isPushTokenSent && token != null && !token.isEmpty() && AppContextHolder.appContext != null) {
            PushTokenRegistry pushTokenService;
            // Creates the shared registry under a class lock so concurrent callers all get the
            // same instance.
            synchronized (PushTokenRegistry.class) {
                if (PushTokenRegistry.instance == null) {
                    PushTokenRegistry.instance = new PushTokenRegistry();
                }
                pushTokenService = PushTokenRegistry.instance;
            }
            PushTokenTask action = new PushTokenTask(pushTokenService);
            pushTokenService.register("InstabugPushNotificationTokenService", action);
        }
    }
}
