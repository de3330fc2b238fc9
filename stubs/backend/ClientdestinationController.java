/*
 * Backend stand-in (see Backend): the client's saved destinations, "clientdestination" list, new,
 * edit and delete, on the Store's "clientdestination" table. Rows use the field names of the app's
 * ClientDestinationItem; a row made with a sign-in token keeps its client in "client_id", and a
 * signed-in client lists only its own rows (and those with no client).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

public final class ClientdestinationController {
    private static final String TABLE = "clientdestination";
    private static final String[] FIELDS = {"name", "address", "latitude", "longitude", "description",
            "contact_name", "contact_number", "landmark", "building_no"};

    /** {searchText}: the destinations whose name, address or contact holds the text (all when empty). */
    public JsonObject list(Store store, JsonObject request) {
        JsonObject params = body(request);
        String search = string(params, "searchText");
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        String client = clientId(store, request, params);
        JsonArray rows = new JsonArray();
        for (JsonObject row : store.table(TABLE).values()) {
            String owner = string(row, "client_id");
            boolean mine = client == null || owner == null || owner.equals(client);
            if (mine && (needle.isEmpty() || matches(row, needle))) rows.add(row.deepCopy());
        }
        JsonObject answer = result(true, "");
        answer.add("response_data", rows);
        return answer;
    }

    /** {name, latitude, longitude, address, contact_name, contact_number, description, jwtToken}. */
    public JsonObject new_(Store store, JsonObject request) {
        JsonObject params = body(request);
        String error = check(params);
        if (error != null) return result(false, error);
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(store.nextId()));
        copy(params, row);
        String client = clientId(store, request, params);
        if (client != null) row.addProperty("client_id", client);
        store.table(TABLE).put(row.get("id").getAsString(), row);
        JsonObject answer = result(true, "Destination added");
        answer.add("response_data", row.deepCopy());
        return answer;
    }

    /** {id, name, latitude, longitude, address, contact_name, contact_number, description}. */
    public JsonObject edit(Store store, JsonObject request) {
        JsonObject params = body(request);
        JsonObject row = store.table(TABLE).get(string(params, "id"));
        if (row == null) return result(false, "Unknown destination");
        String error = check(params);
        if (error != null) return result(false, error);
        copy(params, row);
        JsonObject answer = result(true, "Destination updated");
        answer.add("response_data", row.deepCopy());
        return answer;
    }

    /** {id, confirmed}: removes the destination once the user confirmed. */
    public JsonObject delete(Store store, JsonObject request) {
        JsonObject params = body(request);
        String id = string(params, "id");
        if (!store.table(TABLE).containsKey(id)) return result(false, "Unknown destination");
        JsonElement confirmed = params.get("confirmed");
        if (confirmed == null || !confirmed.getAsBoolean()) return result(false, "Deletion not confirmed");
        store.table(TABLE).remove(id);
        return result(true, "Destination deleted");
    }

    /** The signed-in client's id, from the parameters' or the call's jwtToken; null when unknown. */
    private static String clientId(Store store, JsonObject request, JsonObject params) {
        String token = string(params, "jwtToken");
        JsonObject client = store.clientForToken(token != null ? token : string(request, "jwtToken"));
        return client == null ? null : string(client, "id");
    }

    private static String check(JsonObject params) {
        if (isBlank(string(params, "name"))) return "The name is required";
        try {
            double lat = Double.parseDouble(string(params, "latitude"));
            double lng = Double.parseDouble(string(params, "longitude"));
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) return "The location is out of range";
        } catch (NullPointerException | NumberFormatException e) {
            return "The location is required";
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String field : FIELDS) {
            if (from.has(field) && !from.get(field).isJsonNull()) to.add(field, from.get(field));
        }
    }

    private static boolean matches(JsonObject row, String needle) {
        for (String field : new String[]{"name", "address", "contact_name", "description"}) {
            String value = string(row, field);
            if (value != null && value.toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        return false;
    }

    /** The operation's own fields, whichever name the request class gives them. */
    static JsonObject body(JsonObject request) {
        for (String field : new String[]{"parameters", "params", "data", "filter", "body"}) {
            JsonElement value = request.get(field);
            if (value != null && value.isJsonObject()) return value.getAsJsonObject();
        }
        return new JsonObject();
    }

    static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static JsonObject result(boolean status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("response_result", result);
        return answer;
    }
}
