/*
 * The vendor stand-in's chats (see Vendor), kept in tables "chats" (uuid), "chat_messages"
 * (chat_id, body, sender_name, messaged_at in seconds, direction "outbound" from the user or
 * "inbound" a reply of the app's team, read) and "chat_attachments" (chat_id, message_id, name,
 * type, size, content as text; a synced message lists its files by name, type and url). Under
 * /api/sdk/v3/chats:
 *   POST                      a new chat with the user's first message
 *   POST :id/messages         a message of the user in chat id
 *   POST :id/messages/:message/attachments   a file of that message (multipart "file")
 *   POST :id/chat_logs        the SDK's logs of a new chat (table "chat_logs")
 *   GET  :id/attachments/:file   that file's content (the url a synced message lists for it)
 *   POST sync                 marks the read_messages read and answers the user's chats with
 *                             their messages (a reply put in chat_messages shows here)
 */
package vendor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class ChatsHandler {
    private ChatsHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (call.method.equals("GET") && call.segments.size() == 3 && call.segments.get(1).equals("attachments")) {
            JsonObject file = store.table("chat_attachments").get(call.segments.get(2));
            boolean found = file != null && string(file, "chat_id").equals(call.segments.get(0));
            return found ? Vendor.Answer.ok(file.get("content")) : new Vendor.Answer(404, error("no file " + call.segments.get(2)));
        }
        if (!call.method.equals("POST")) return new Vendor.Answer(405, error("POST only"));
        if (call.segments.isEmpty()) {
            JsonObject chat = new JsonObject();
            chat.addProperty("uuid", string(call.body, "user_uuid"));
            return message(store, store.insert("chats", chat), call.body);
        }
        if (call.segments.get(0).equals("sync")) return sync(store, call.body);
        String chatId = call.segments.get(0);
        if (!store.table("chats").containsKey(chatId)) return new Vendor.Answer(404, error("no chat " + chatId));
        if (call.segments.size() == 2 && call.segments.get(1).equals("messages")) return message(store, chatId, call.body);
        if (call.segments.size() == 2 && call.segments.get(1).equals("chat_logs")) {
            JsonObject logs = new JsonObject();
            logs.addProperty("chat_id", chatId);
            logs.addProperty("logs", string(call.body, "logs"));
            store.insert("chat_logs", logs);
            return Vendor.Answer.ok(logs);
        }
        if (call.segments.size() == 4 && call.segments.get(3).equals("attachments")) {
            byte[] file = call.files.get("file");
            if (file == null) return new Vendor.Answer(400, error("no file"));
            JsonObject attachment = new JsonObject();
            attachment.addProperty("chat_id", chatId);
            attachment.addProperty("message_id", call.segments.get(2));
            attachment.addProperty("name", string(call.body, "metadata[file_name]"));
            attachment.addProperty("type", string(call.body, "metadata[file_type]"));
            attachment.addProperty("size", file.length);
            attachment.addProperty("content", new String(file, StandardCharsets.UTF_8));
            store.insert("chat_attachments", attachment);
            return Vendor.Answer.ok(attachment);
        }
        return new Vendor.Answer(404, error("unknown chats call"));
    }

    private static Vendor.Answer message(VendorStore store, String chatId, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("chat_id", chatId);
        message.addProperty("body", string(body, "body"));
        message.addProperty("sender_name", "User");
        message.addProperty("messaged_at", body.has("messaged_at") ? body.get("messaged_at").getAsLong() : System.currentTimeMillis() / 1000);
        message.addProperty("direction", "outbound");
        String messageId = store.insert("chat_messages", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("chat_id", chatId);
        answer.addProperty("message_id", messageId);
        return Vendor.Answer.ok(answer);
    }

    private static Vendor.Answer sync(VendorStore store, JsonObject body) {
        if (body.has("read_messages")) {
            JsonElement read = body.get("read_messages");
            JsonArray ids = read.isJsonArray() ? read.getAsJsonArray() : com.google.gson.JsonParser.parseString(read.getAsString()).getAsJsonArray();
            for (JsonElement id : ids) {
                JsonObject message = store.table("chat_messages").get(id.getAsString());
                if (message != null) message.addProperty("read", true);
            }
        }
        String uuid = string(body, "user_uuid");
        JsonArray chats = new JsonArray();
        for (Map.Entry<String, JsonObject> chat : store.table("chats").entrySet()) {
            if (!uuid.isEmpty() && !uuid.equals(string(chat.getValue(), "uuid"))) continue;
            JsonArray messages = new JsonArray();
            for (JsonObject message : store.table("chat_messages").values()) {
                if (!string(message, "chat_id").equals(chat.getKey())) continue;
                JsonObject copy = message.deepCopy();
                JsonArray attachments = new JsonArray();
                for (JsonObject file : store.table("chat_attachments").values()) {
                    if (!string(file, "message_id").equals(string(message, "id"))) continue;
                    JsonObject shown = new JsonObject();
                    shown.addProperty("name", string(file, "name"));
                    shown.addProperty("type", string(file, "type"));
                    shown.addProperty("url", "/chats/" + chat.getKey() + "/attachments/" + string(file, "id"));
                    attachments.add(shown);
                }
                copy.add("attachments", attachments);
                messages.add(copy);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", chat.getKey());
            row.add("messages", messages);
            chats.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("chats", chats);
        return Vendor.Answer.ok(answer);
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static JsonObject error(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", text);
        return answer;
    }
}
