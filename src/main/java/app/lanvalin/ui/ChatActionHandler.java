package app.lanvalin.ui;

/**
 * What the chat's message list asks of its screen: open a message's content (a file path or a
 * link).
 */
public interface ChatActionHandler {
    void openContent(String content);
}
