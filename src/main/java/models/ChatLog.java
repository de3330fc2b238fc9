package models;

/**
 * The logs sent with a new chat: the chat's id and the app's state as JSON.
 */
public class ChatLog {
    public final String chatId;
    public final String logs;

    public ChatLog(String chatId, String logs) {
        this.chatId = chatId;
        this.logs = logs;
    }
}
