/*
 * In-memory state of the vendor's server stand-in (see Vendor): named tables of JSON rows keyed by
 * id, one table per kind of data the SDK sends (bugs, crashes, sessions, api calls, ...).
 */
package vendor;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class VendorStore {
    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    private long lastId;

    /** Rows of one table by id, in insertion order; created empty on first use. */
    public synchronized LinkedHashMap<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Adds a row under a new id (also written into the row as "id") and returns the id. */
    public synchronized String insert(String table, JsonObject row) {
        String id = String.valueOf(++lastId);
        if (!row.has("id")) row.addProperty("id", id);
        table(table).put(id, row);
        return id;
    }
}
