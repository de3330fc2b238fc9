package messaging;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import logging.Logger2;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatMessage;
import app.session.UserSession;
import com.instabug.library.networkv2.request.FileToUpload;
import core.model.Attachment;
import models.ChatLog;

/**
 * Builds chat requests for syncing messages, sending a message, uploading its attachments and
 * sending chat logs. Each request goes through the one NetworkManager. Every method wraps or
 * passes on the caller's callback, and answers come back asynchronously. A message's attachments
 * can only be uploaded after sendMessage's answer supplies the chat and message ids, because both
 * ids go into the upload path.
 */
public class MessagingService {
    public static MessagingService instance;
    public NetworkManager networkManager = new NetworkManager();

    /**
     * Posts the sync state; lastMessagedAt is in seconds and 0 means it is not sent. jsonArray
     * must not be null, because its length is read.
     */
    public void syncMessages(long lastMessagedAt, int messagesCount, JSONArray jsonArray,
                             Request.Callbacks<RequestResponse, Throwable> callback) {
        Logger2.verbose("MessagingService", "Syncing messages with server");

        Request.Builder builder = new Request.Builder();
        builder.endpoint("/chats/sync");
        builder.method("POST");

        if (lastMessagedAt != 0) {
            Calendar cal = Calendar.getInstance();
            // Converts seconds to milliseconds: 90 becomes 90000. The result is then formatted as
            // an ISO-style UTC timestamp with milliseconds and a literal Z.
            cal.setTimeInMillis(lastMessagedAt*1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String lastMessagedAtFormatted = sdf.format(cal.getTime());
            builder.addParameter(new RequestParameter<>("last_message_messaged_at", lastMessagedAtFormatted));
        }
        // messages_count is always sent, even when it is 0.
        builder.addParameter(new RequestParameter<>("messages_count", messagesCount));
        // read_messages is left out when the array is empty.
        if (jsonArray.length() != 0) {
            builder.addParameter(new RequestParameter<>("read_messages", jsonArray));
        }
        Request request = new Request(builder);

        networkManager.doRequest("CHATS", 1,
                request, new SyncMessagesCallback(callback));
    }

    /**
     * Sends a user's message: into its chat, or as a new chat when the chat has no id yet. The
     * server answers the chat's and the message's ids.
     */
    public void sendMessage(ChatMessage message, Request.Callbacks<RequestResponse, Throwable> callback) {
        Request.Builder builder = new Request.Builder();
        // A null chatId posts to /chats; chatId 7 posts to /chats/7/messages.
        builder.endpoint(message.chatId == null ? "/chats" : "/chats/" + message.chatId + "/messages");
        builder.method("POST");
        builder.addParameter(new RequestParameter<>("body", message.body));
        builder.addParameter(new RequestParameter<>("messaged_at", message.messagedAt));
        // Only the attachment count goes with the message; the files follow through
        // uploadAttachments.
        builder.addParameter(new RequestParameter<>("attachments_count", message.attachments.size()));
        builder.addParameter(new RequestParameter<>("user_uuid", UserSession.getUuid()));
        networkManager.doRequest("CHATS", 1, new Request(builder), callback);
    }

    /**
     * Uploads each attachment of a sent message; callback hears once all have settled.
     */
    public void uploadAttachments(ChatMessage message, Request.Callbacks callback) {
        // The one list shared by every per-attachment callback; its size against
        // message.attachments.size() decides when the outer callback fires. When the message has
        // no attachments, no request is made and the callback is not called.
        List<Attachment> uploads = new ArrayList<>();
        for (Attachment attachment : message.attachments) {
            Request.Builder builder = new Request.Builder();
            builder.endpoint("/chats/" + message.chatId + "/messages/" + message.id + "/attachments");
            builder.method("POST");
            builder.type(2);
            builder.addParameter(new RequestParameter<>("metadata[file_type]", attachment.type));
            builder.addParameter(new RequestParameter<>("metadata[file_name]", attachment.name));
            // The file is sent from its path on disk under the form field "file", named and typed
            // as the attachment is.
            builder.fileToUpload(new FileToUpload("file", attachment.name, attachment.file.getPath(), attachment.type));
            networkManager.doRequest("CHATS", 2, new Request(builder), new AttachmentUploadCallback(uploads, attachment, message, callback));
        }
    }

    /**
     * Sends the logs of a new chat (the SDK's logs when it started).
     */
    public void uploadChatLogs(ChatLog chatLog, Request.Callbacks callback) {
        Request.Builder builder = new Request.Builder();
        builder.endpoint("/chats/" + chatLog.chatId + "/chat_logs");
        builder.method("POST");
        builder.addParameter(new RequestParameter<>("logs", chatLog.logs));
        // The outer callback only hears of a failure here; ChatLogUploadCallback just logs a
        // success.
        networkManager.doRequest("CHATS", 1, new Request(builder), new ChatLogUploadCallback(callback, chatLog));
    }

    /**
     * Creates the shared instance on the first call and returns that same instance after that;
     * instance is a public field, so it can also be set directly.
     */
    public static MessagingService getInstance() {
        synchronized (MessagingService.class.getName()) {
            if (instance == null) {
                instance = new MessagingService();
            }
            return instance;
        }
    }
}
