/*
 * Handles a tap on the chat invocation item by opening the dialog activity for the stored context.
 * Then, when replies are enabled and at least one reply is cached, it queues a ChatLauncherTask on
 * the task runner.
 */
package instabug.chats;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

import app.sdk.CrashReportingState;

import app.task.TaskRunner;

import app.state.FeatureStateReader;

import replies.ReplyCache;

import plugins.InvocationItem;

public class ChatInvocationListener implements InvocationItem.Listener {

    public final Context context;

    public ChatInvocationListener(Context context)
    {
        this.context = context;
    }

    /**
     * The deep link and the options are not read.
     */
    @Override
    public void onInvocation(Uri deepLink, String... options) {
        Intent instabugDialog = InstabugDialogActivity.p2(context, null, null, null, true);
        context.startActivity(instabugDialog);
        if (FeatureStateReader.isEnabled(CrashReportingState.REPLIES) && ReplyCache.getReplies().size() > 0) {

            TaskRunner.execute(new ChatLauncherTask());
        }
    }
}
