package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.instabug.chat.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.chat.ChatMessage;
import app.lanvalin.ui.ChatFragment;
import instabug.chats.ChatLauncherTask;
import vendor.VendorStore;

/** S13 chats: the chat screen sends a message with an attachment and shows a reply. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final VendorStore store = AppDriver.vendor().store;

    private static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) AppDriver.settle(20);
        assertTrue(what, condition.getAsBoolean());
    }

    private ChatFragment openChat() {
        new ChatLauncherTask().run();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        FragmentActivity activity = AppDriver.launch(ChatActivity.class, chat).get();
        return (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container);
    }

    @Test
    public void aMessageWithAnAttachmentReachesTheStandInAndAReplyShows() throws Exception {
        ChatFragment chat = openChat();
        File photo = new File(app.getCacheDir(), "truck-damage.jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes());
        chat.requireView().findViewById(R.id.ib_chat_attach).performClick();
        Activity activity = chat.requireActivity();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ((EditText) chat.requireView().findViewById(R.id.ib_chat_input)).setText("The truck arrived damaged");
        chat.requireView().findViewById(R.id.ib_chat_send).performClick();

        waitFor("the attachment reaches the stand-in", () -> store.table("chat_attachments").values().stream()
                .anyMatch(a -> a.get("content").getAsString().equals("jpeg bytes")));
        JsonObject attachment = store.table("chat_attachments").values().stream()
                .filter(a -> a.get("content").getAsString().equals("jpeg bytes")).findFirst().get();
        JsonObject message = store.table("chat_messages").get(attachment.get("message_id").getAsString());
        assertEquals("The truck arrived damaged", message.get("body").getAsString());

        JsonObject reply = new JsonObject();
        reply.addProperty("chat_id", attachment.get("chat_id").getAsString());
        reply.addProperty("body", "Sorry, we are on it");
        reply.addProperty("sender_name", "Support");
        reply.addProperty("messaged_at", System.currentTimeMillis() / 1000 + 5);
        reply.addProperty("direction", "inbound");
        String replyId = store.insert("chat_messages", reply);
        ChatFragment reopened = openChat();
        waitFor("the reply shows in the chat", () -> reopened.adapter.messages.stream().anyMatch(m -> "Sorry, we are on it".equals(m.body)));
        ChatMessage first = reopened.adapter.messages.get(0);
        assertEquals("The truck arrived damaged", first.body);
        assertEquals("truck-damage.jpg", first.attachments.get(0).name);
        waitFor("the reply is told read on the next sync", () -> {
            reopened.presenter.handleIntent(null);
            AppDriver.settle(100);
            return store.table("chat_messages").get(replyId).has("read");
        });
        assertNotNull(reopened.adapter.getView(0, null, reopened.requireView().findViewById(R.id.ib_chat_messages)));
    }
}
