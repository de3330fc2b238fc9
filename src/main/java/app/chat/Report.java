package app.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with the app's team: its id on the server (null until its first message is sent) and
 * its messages, oldest first.
 */
public class Report {
    public String id;
    public final List<ChatMessage> messages = new ArrayList<>();
}
