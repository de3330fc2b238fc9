/*
 * Covers the SDK's chat screens against the vendor store from AppDriver.vendor(). Chats are opened
 * either through ChatLauncherTask or through the prompt's "Talk to us" entry; in both cases the
 * started intent is built into a ChatActivity and its ChatFragment is taken from the fragment
 * container. Files are attached by answering the picker the attach button starts, replies are
 * inserted into the store's tables, and SDK syncs bring them into the fragment's adapter. Waits go
 * through SdkPrompt.waitFor, and the last test checks that a push token marked sent is not sent
 * again.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.instabug.chat.ui.ChatActivity;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

import org.drarolin.nca.notifications.FirebaseInstanceIdService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.chat.ChatMessage;
import app.lanvalin.ui.ChatFragment;
import app.session.UserSession;
import app.settings.PreferencesManager;
import instabug.chats.ChatInvocationOptions;
import instabug.chats.ChatLauncherTask;
import replies.ReplyCache;
import sync.SyncHub;
import vendor.VendorStore;

/** S13 chats: a message with attachments sent, a reply with an audio note shown from the prompt's chat entry and played, the app's push token. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {
    /**
     * The application whose started activities are read and whose cache directory holds the files
     * to attach.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The vendor's tables are read and written directly, both to check what was sent and to plant
     * replies.
     */
    private final VendorStore store = AppDriver.vendor().store;

    private static void waitFor(String what, BooleanSupplier condition) {
        SdkPrompt.waitFor(what, condition);
    }

    /**
     * Builds the intent through SdkPrompt.open and takes the ChatFragment from the activity's
     * fragment container.
     */
    private static ChatFragment chatScreen(Intent chat) {
        FragmentActivity activity = SdkPrompt.open(chat, ChatActivity.class);
        return (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container);
    }

    private ChatFragment openChat() {
        new ChatLauncherTask().run();
        // ChatLauncherTask only starts the activity, so the recorded intent is read back from the
        // application.
        return chatScreen(shadowOf(app).getNextStartedActivity());
    }

    private void attach(ChatFragment chat, String name, String content) throws Exception {
        // Writes the given content to a file in the cache directory; content checks in the store
        // later find the upload by these bytes.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes());
        chat.requireView().findViewById(R.id.ib_chat_attach).performClick();
        Activity activity = chat.requireActivity();
        // Answers the picker that the attach button started for a result, returning RESULT_OK and
        // the file's URI.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    private JsonObject sent(String content) {
        // Waits until an attachment with this content arrives, then looks it up again to return
        // it.
        waitFor("the attachment reaches the stand-in", () -> store.table("chat_attachments").values().stream()
                .anyMatch(a -> a.get("content").getAsString().equals(content)));
        return store.table("chat_attachments").values().stream()
                .filter(a -> a.get("content").getAsString().equals(content)).findFirst().get();
    }

    @Test
    public void aMessageWithAnAttachmentReachesTheStandInAndAReplyShows() throws Exception {
        ChatFragment chat = openChat();
        attach(chat, "truck-damage.jpg", "jpeg bytes");
        attach(chat, "waybill.pdf", "pdf bytes");
        ((EditText) chat.requireView().findViewById(R.id.ib_chat_input)).setText("The truck arrived damaged");
        chat.requireView().findViewById(R.id.ib_chat_send).performClick();

        JsonObject attachment = sent("jpeg bytes");
        assertEquals("image", attachment.get("type").getAsString());
        // The image and the PDF are sent with different types, each taken from its own file.
        assertEquals("each file is sent typed as it is", "application/pdf", sent("pdf bytes").get("type").getAsString());
        // The attachment's message_id leads to the message row, whose body is the typed text.
        JsonObject message = store.table("chat_messages").get(attachment.get("message_id").getAsString());
        assertEquals("The truck arrived damaged", message.get("body").getAsString());
        // The logs are keyed by the chat id the attachment carries, so this waits for the logs of
        // this new chat.
        waitFor("the new chat's logs reach the stand-in", () -> store.table("chat_logs").values().stream()
                .anyMatch(l -> l.get("chat_id").getAsString().equals(attachment.get("chat_id").getAsString())));

        JsonObject reply = new JsonObject();
        reply.addProperty("chat_id", attachment.get("chat_id").getAsString());
        reply.addProperty("body", "Sorry, we are on it");
        reply.addProperty("sender_name", "Support");
        // Seconds since the epoch, five seconds ahead, so the reply is later than the message the
        // test sent.
        reply.addProperty("messaged_at", System.currentTimeMillis() / 1000 + 5);
        reply.addProperty("direction", "inbound");
        // The insert returns the new row's id, which links the audio note to the reply and is
        // checked for the read mark later.
        String replyId = store.insert("chat_messages", reply);
        JsonObject note = new JsonObject();
        note.addProperty("chat_id", attachment.get("chat_id").getAsString());
        note.addProperty("message_id", replyId);
        note.addProperty("name", "note.ogg");
        note.addProperty("type", "audio");
        note.addProperty("content", "ogg bytes");
        store.insert("chat_attachments", note);
        // Picking "Talk to us" yields one intent and the chat activity's next started screen
        // yields another; which of the two is the prompt can vary.
        Intent opened = SdkPrompt.pick("Talk to us"), alsoOpened = AppDriver.nextScreen(chat.requireActivity(), 5000);
        // Whichever intent is the prompt is the host, and the other one is opened as the chat.
        boolean hostFirst = opened.getComponent().getClassName().equals(InstabugDialogActivity.class.getName());
        assertEquals("the prompt stays as host", InstabugDialogActivity.class.getName(), (hostFirst ? opened : alsoOpened).getComponent().getClassName());
        ChatFragment reopened = chatScreen(hostFirst ? alsoOpened : opened);
        waitFor("the reply shows in the chat", () -> reopened.adapter.messages.stream().anyMatch(m -> "Sorry, we are on it".equals(m.body)));
        ChatMessage first = reopened.adapter.messages.get(0);
        assertEquals("The truck arrived damaged", first.body);
        assertEquals("truck-damage.jpg", first.attachments.get(0).name);
        // Each round hands the presenter an intent (null here) and settles, and stops once the
        // reply row in the store has a "read" field.
        waitFor("the reply is told read on the next sync", () -> {
            reopened.presenter.handleIntent(null);
            AppDriver.settle(100);
            return store.table("chat_messages").get(replyId).has("read");
        });
        // Row 0 is the message this test sent, with the first file attached.
        assertNotNull(reopened.adapter.getView(0, null, reopened.requireView().findViewById(R.id.ib_chat_messages)));

        ChatMessage answer = reopened.adapter.messages.stream().filter(m -> replyId.equals(m.id)).findFirst().get();
        // Builds the reply's row once, so it can be passed back as the recycled view when it is
        // bound again.
        View row = reopened.adapter.getView(reopened.adapter.messages.indexOf(answer), null, reopened.requireView().findViewById(R.id.ib_chat_messages));
        // The audio note is downloaded in the background; the wait ends when its local file
        // exists.
        waitFor("the reply's audio note is downloaded", () -> answer.attachments.get(0).file.exists());
        String played = answer.attachments.get(0).file.getPath();
        // Registers media info for this path so Robolectric's shadow player accepts it as a data
        // source when play is pressed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played), new ShadowMediaPlayer.MediaInfo());
        // Rebinds the same row view and presses its play button.
        reopened.adapter.getView(reopened.adapter.messages.indexOf(answer), row, reopened.requireView().findViewById(R.id.ib_chat_messages))
                .findViewById(R.id.ib_chat_play).performClick();
        // The player has to use the local downloaded file, whose bytes match what the store held.
        assertEquals("it plays from the device", played, reopened.adapter.audioPlayer.currentFilePath);
        assertEquals("ogg bytes", new String(Files.readAllBytes(new File(played).toPath())));
    }

    @Test
    public void aReplyKeepsEachOfItsFiles() {
        JsonObject chat = new JsonObject();
        // A chat owned by the current SDK user, so the sync picks up its messages.
        chat.addProperty("uuid", UserSession.getUuid());
        String chatId = store.insert("chats", chat);
        JsonObject reply = new JsonObject();
        reply.addProperty("chat_id", chatId);
        reply.addProperty("body", "Here are the papers");
        // Seconds since the epoch, the same unit as messaged_at in the first test.
        reply.addProperty("messaged_at", System.currentTimeMillis() / 1000);
        reply.addProperty("direction", "inbound");
        String replyId = store.insert("chat_messages", reply);
        // Two files on the same reply; the assertion below requires that both are kept.
        for (String name : new String[] {"invoice.pdf", "receipt.pdf"}) {
            JsonObject file = new JsonObject();
            file.addProperty("chat_id", chatId);
            file.addProperty("message_id", replyId);
            file.addProperty("name", name);
            file.addProperty("type", "application/pdf");
            file.addProperty("content", "pdf bytes");
            store.insert("chat_attachments", file);
        }
        // Starts a message sync directly, rather than going through a chat screen.
        SyncHub.getInstance().syncMessages();
        waitFor("the reply is synced", () -> ReplyCache.getChat(chatId) != null && !ReplyCache.getChat(chatId).messages.isEmpty());
        assertEquals(2, ReplyCache.getChat(chatId).messages.get(0).attachments.size());
    }

    @Test
    public void thePushTokenIsSentOnce() {
        // The app's token service receives a new token, which registerPushToken then sends for the
        // current UUID.
        Robolectric.setupService(FirebaseInstanceIdService.class).onNewToken("token-1");
        ChatInvocationOptions.registerPushToken();
        waitFor("the token reaches the stand-in", () -> store.table("push_tokens").values().stream()
                .anyMatch(t -> t.get("push_token").getAsString().equals("token-1") && t.get("uuid").getAsString().equals(UserSession.getUuid())));
        // Once sent, the token is flagged in the SDK's preferences.
        waitFor("it is marked sent", () -> PreferencesManager.getInstance().prefs.getBoolean("ibc_is_push_notification_token_sent", false));
        // Changes the stored token directly and leaves the sent flag as true.
        PreferencesManager.getInstance().prefs.edit().putString("ibc_push_notification_token", "token-2").commit();
        ChatInvocationOptions.registerPushToken();
        // Gives a second registration time to reach the store; no row with the new token may
        // appear.
        AppDriver.settle(300);
        assertTrue("a sent token is not sent again", store.table("push_tokens").values().stream()
                .noneMatch(t -> t.get("push_token").getAsString().equals("token-2")));
    }
}
