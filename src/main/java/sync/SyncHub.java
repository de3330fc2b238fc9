/*
 * Sends each reply that ReplyCache holds as unsent, then syncs the chats. Every send ends in
 * syncMessages whatever its outcome, and sync calls syncMessages directly only when nothing is
 * pending. syncMessages reports the local sent messages and read inbound ids, and keep merges the
 * server's chats into ReplyCache.chats. After a successful merge, each registered listener is
 * posted to the main thread.
 */
package sync;

import android.database.Cursor;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.ChatMessage;
import app.chat.Report;
import app.database.DatabaseManager;
import app.task.TaskRunner;
import core.model.Attachment;
import logging.Logger2;
import messaging.MessagingService;
import models.ChatLog;
import replies.ReplyCache;

/**
 * Brings the user's chats and the server together: sends the messages not sent yet (then their
 * attachments, and a new chat's logs), then syncs the chats (MessagingService.syncMessages) into ReplyCache, telling
 * the read replies; the listeners hear on the main thread when the chats changed.
 */
public class SyncHub {
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls get the same
     * instance.
     */
    private static SyncHub instance;
    /**
     * CopyOnWriteArrayList allows listeners to be added or removed while syncMessages' callback is
     * iterating them on another thread, without a ConcurrentModificationException.
     */
    public final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static synchronized SyncHub getInstance() {
        if (instance == null) instance = new SyncHub();
        return instance;
    }

    public void sync() {
        List<ChatMessage> unsent = ReplyCache.getUnsentReplies();
        if (unsent.isEmpty()) {
            syncMessages();
            return;
        }
        // Each send triggers its own syncMessages, so three unsent messages lead to three syncs,
        // not one.
        for (ChatMessage message : unsent) send(message);
    }

    private void send(ChatMessage message) {
        // Captured before sending because onSucceeded overwrites chatId; only the message that
        // created a chat uploads the SDK logs.
        boolean newChat = message.chatId == null;
        MessagingService.getInstance().sendMessage(message, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                try {
                    // The server reply must carry chat_id and message_id; if either is missing,
                    // control goes to onFailed, which logs and still syncs. If only message_id is
                    // missing, chatId has already been set.
                    JSONObject answer = new JSONObject(String.valueOf(response.getResponseBody()));
                    message.chatId = answer.getString("chat_id");
                    message.id = answer.getString("message_id");
                } catch (JSONException e) {
                    onFailed(e);
                    return;
                }
                // Copies the server's chat id onto the local chat whose message list contains this
                // message, so a chat created locally without an id gets one.
                for (Report chat : ReplyCache.chats) {
                    if (chat.messages.contains(message)) chat.id = message.chatId;
                }
                if (newChat) MessagingService.getInstance().uploadChatLogs(new ChatLog(message.chatId, sdkLogs()), LOGS_NOT_SENT);
                // Attachments are uploaded only after the message has its server ids, and syncing
                // follows whether that upload succeeds or fails.
                if (message.attachments.isEmpty()) {
                    syncMessages();
                } else {
                    MessagingService.getInstance().uploadAttachments(message, new Request.Callbacks<Object, Object>() {
                        @Override
                        public void onSucceeded(Object done) {
                            syncMessages();
                        }

                        @Override
                        public void onFailed(Object failed) {
                            Logger2.w("SyncHub", "an attachment of message " + message.id + " was not sent");
                            syncMessages();
                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable error) {
                Logger2.w("SyncHub", "message not sent, kept for the next sync: " + error.getMessage());
                syncMessages();
            }
        });
    }

    /**
     * Shared by every chat-log upload; onFailed casts its argument to ChatLog, so uploadChatLogs
     * must report a failure with the ChatLog it was given.
     */
    private static final Request.Callbacks<Object, Object> LOGS_NOT_SENT = new Request.Callbacks<Object, Object>() {
        @Override
        public void onSucceeded(Object sent) {
        }

        @Override
        public void onFailed(Object chatLog) {
            Logger2.w("SyncHub", "the logs of chat " + ((ChatLog) chatLog).chatId + " were not sent");
        }
    };

    /** The SDK's logs (instabug_logs) as a JSON array of {message, level, date}. */
    private static String sdkLogs() {
        JSONArray logs = new JSONArray();
        // Rows are read in _id order. A null cursor or a missing column ends in the catch block,
        // which returns whatever was collected up to that point; for example, a failure on the
        // third row yields a two-entry array.
        try (Cursor cursor = DatabaseManager.getInstance().openDatabase().query("instabug_logs", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                JSONObject log = new JSONObject();
                log.put("message", cursor.getString(cursor.getColumnIndexOrThrow("log_message")));
                log.put("level", cursor.getString(cursor.getColumnIndexOrThrow("log_level")));
                log.put("date", cursor.getString(cursor.getColumnIndexOrThrow("log_date")));
                logs.put(log);
            }
        } catch (JSONException | RuntimeException e) {
            Logger2.w("SyncHub", "the SDK's logs were not read: " + e.getMessage());
        }
        return logs.toString();
    }

    public void syncMessages() {
        // Only sent messages are counted. With sent messages at 100 and 250 and one unsent
        // message, count is 2 and lastMessagedAt is 250; an empty cache sends 0 and 0. Only
        // inbound messages that have been read contribute their ids.
        long lastMessagedAt = 0;
        int count = 0;
        JSONArray readMessages = new JSONArray();
        for (Report chat : ReplyCache.chats) {
            for (ChatMessage message : chat.messages) {
                if (!message.isSent()) continue;
                count++;
                lastMessagedAt = Math.max(lastMessagedAt, message.messagedAt);
                if (message.inbound && message.read) readMessages.put(message.id);
            }
        }
        MessagingService.getInstance().syncMessages(lastMessagedAt, count, readMessages, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                try {
                    keep(new JSONObject(String.valueOf(response.getResponseBody())).getJSONArray("chats"));
                } catch (JSONException e) {
                    onFailed(e);
                    return;
                }
                // Listeners run only after keep has finished without error, and each one is posted
                // to the main thread separately.
                for (Runnable listener : listeners) TaskRunner.runOnMainThread(listener);
            }

            @Override
            public void onFailed(Throwable error) {
                // On failure ReplyCache is left as it was and listeners are not called.
                Logger2.w("SyncHub", "chats not synced: " + error.getMessage());
            }
        });
    }

    /** The server's chats in place of the synced ones; the user's unsent messages stay. */
    private static void keep(JSONArray chats) throws JSONException {
        // Chats missing from the server's list are left untouched; a chat the server lists but the
        // cache lacks is created and added. Within each listed chat, the messages are rebuilt from
        // the server's version.
        for (int i = 0; i < chats.length(); i++) {
            JSONObject json = chats.getJSONObject(i);
            Report chat = ReplyCache.getChat(json.getString("id"));
            if (chat == null) {
                chat = new Report();
                chat.id = json.getString("id");
                ReplyCache.chats.add(chat);
            }
            List<ChatMessage> unsent = new ArrayList<>();
            Map<String, ChatMessage> synced = new HashMap<>();
            for (ChatMessage message : chat.messages) {
                if (!message.isSent()) unsent.add(message);
                else synced.put(message.id, message);
            }
            chat.messages.clear();
            JSONArray messages = json.getJSONArray("messages");
            for (int j = 0; j < messages.length(); j++) {
                JSONObject row = messages.getJSONObject(j);
                ChatMessage message = new ChatMessage();
                message.id = row.getString("id");
                message.chatId = chat.id;
                message.body = row.optString("body");
                message.senderName = row.optString("sender_name");
                message.messagedAt = row.optLong("messaged_at");
                message.inbound = "inbound".equals(row.optString("direction"));
                ChatMessage local = synced.get(message.id);
                // A message stays read if the server or the local copy says so, and outbound
                // messages always count as read. For example, a local read copy with the server's
                // read set to false still yields true.
                message.read = !message.inbound || row.optBoolean("read") || (local != null && local.read);
                JSONArray attachments = row.optJSONArray("attachments");
                if (local != null && !local.attachments.isEmpty()) message.attachments.addAll(local.attachments);
                // Server attachments are used only when the local copy is missing or has none; if
                // the local copy has two attachments, those two are kept and the server's list is
                // ignored. Each server attachment gets its position k as its index.
                for (int k = 0; (local == null || local.attachments.isEmpty()) && attachments != null && k < attachments.length(); k++) {
                    JSONObject file = attachments.getJSONObject(k);
                    message.attachments.add(new Attachment(file.optString("name"), k, file.optString("type"), new File(file.optString("url"))));
                }
                chat.messages.add(message);
            }
            // Unsent messages are appended after all server messages, keeping their own relative
            // order.
            chat.messages.addAll(unsent);
        }
    }
}
