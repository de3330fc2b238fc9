package replies;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.ChatMessage;
import app.chat.Report;

/**
 * The user's chats as the server last synced them, with the user's messages not sent yet.
 */
public final class ReplyCache {
    public static final List<Report> chats = new CopyOnWriteArrayList<>();

    private ReplyCache() {
    }

    /** The chats that hold at least one message. */
    public static List<Report> getReplies() {
        List<Report> replies = new ArrayList<>();
        for (Report chat : chats) {
            if (!chat.messages.isEmpty()) replies.add(chat);
        }
        return replies;
    }

    /** The replies of the app's team the user has not read. */
    public static int getUnreadCount() {
        int unread = 0;
        for (Report chat : chats) {
            for (ChatMessage message : chat.messages) {
                if (message.inbound && !message.read) unread++;
            }
        }
        return unread;
    }

    public static List<ChatMessage> getUnsentReplies() {
        List<ChatMessage> unsent = new ArrayList<>();
        for (Report chat : chats) {
            for (ChatMessage message : chat.messages) {
                if (!message.inbound && !message.isSent()) unsent.add(message);
            }
        }
        return unsent;
    }

    /** The chat of the id, or null. */
    public static Report getChat(String id) {
        for (Report chat : chats) {
            if (id != null && id.equals(chat.id)) return chat;
        }
        return null;
    }
}
