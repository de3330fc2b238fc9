/*
 * In-memory state of the backend stand-in (see Backend): named tables of JSON rows keyed by id,
 * and the sign-in tokens handed out to clients.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {
    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private long lastId;

    /** Rows of one table by id, in insertion order; created empty on first use. */
    public synchronized LinkedHashMap<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /** Hands out a new token for the client row with this id. */
    public synchronized String newToken(String clientId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, clientId);
        return token;
    }

    /** The client row a token was handed out for, or null. */
    public synchronized JsonObject clientForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : table("client").get(id);
    }
}
