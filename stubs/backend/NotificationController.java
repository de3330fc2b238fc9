/*
 * Backend stand-in (see Backend): the client's notifications, kept in the Store's "notification"
 * table (id, client_id, title, description, created_at "yyyy-MM-dd HH:mm:ss", read_status "0"/"1",
 * is_hidden and the booking it is about). The app sends {type:"notification", action, filter}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.AuthenticationController.answer;
import static backend.AuthenticationController.string;

/**
 * list and details both read rows through mine. mine keeps rows without a client_id or with the
 * signed-in client's id, and keeps all rows when no client is found. list keeps rows whose
 * created_at lies within dateFrom..dateTo by string comparison, then pages them by pageSize
 * (default 50) and a zero-based pageNumber. details sets read_status to "1" on the row it finds.
 */
public final class NotificationController {

    /** A page (pageSize, pageNumber from 0) of the client's notifications within dateFrom..dateTo. */
    public JsonObject list(Store store, JsonObject request) {
        JsonObject filter = filter(request);
        String from = string(filter, "dateFrom");
        String to = string(filter, "dateTo");
        int size = number(string(filter, "pageSize"), 50);
        int page = number(string(filter, "pageNumber"), 0);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject row : mine(store, request)) {
            String created = string(row, "created_at");
            if (!from.isEmpty() && created.compareTo(from) < 0) continue;
            if (!to.isEmpty() && created.compareTo(to) > 0) continue;
            matching.add(row);
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
            list.add(matching.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("notification_list", list);
        data.addProperty("count", matching.size());
        return answer(true, "", data);
    }

    /** One notification in full; reading it marks it read. */
    public JsonObject details(Store store, JsonObject request) {
        String id = string(filter(request), "notificationId");
        JsonObject row = null;
        for (JsonObject candidate : mine(store, request)) {
            if (string(candidate, "id").equals(id)) row = candidate;
        }
        if (row == null) return answer(false, "Notification not found", null);
        row.addProperty("read_status", "1");
        JsonObject notification = new JsonObject();
        notification.addProperty("title", string(row, "title"));
        notification.addProperty("created_at", string(row, "created_at"));
        notification.addProperty("description", string(row, "description"));
        notification.addProperty("is_read", true);
        JsonObject data = new JsonObject();
        data.add("notification", notification);
        return answer(true, "", data);
    }

    /** The signed-in client's notifications; all of them when the request names no client. */
    private static List<JsonObject> mine(Store store, JsonObject request) {
        JsonObject client = ClientController.client(store, request);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("notification").values()) {
            if (client == null || string(row, "client_id").isEmpty() || string(row, "client_id").equals(string(client, "id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject filter(JsonObject request) {
        JsonElement filter = request.get("filter");
        return filter != null && filter.isJsonObject() ? filter.getAsJsonObject() : AuthenticationController.parameters(request);
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
