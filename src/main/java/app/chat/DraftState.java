package app.chat;

/**
 * Where the chat screen's message is: being written, being sent, or sent.
 */
public enum DraftState {
    DRAFT, SENDING, SENT
}
