package app.chat;

import java.util.ArrayList;
import java.util.List;

import core.model.Attachment;

/**
 * One message of a chat: the user's (inbound false) or a reply from the app's team (inbound true),
 * with its attachments. A user's message is unsent until the server gave it an id. playbackState
 * is an audio message's (1 play, 2 pause); content is what a tap on the message opens.
 */
public class ChatMessage {
    public String id;
    public String chatId;
    public String body;
    public String senderName;
    public long messagedAt;
    public boolean inbound;
    public boolean read;
    public final List<Attachment> attachments = new ArrayList<>();
    public int playbackState = 1;
    public String content;

    public boolean isSent() {
        return id != null;
    }
}
