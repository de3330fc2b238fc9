// Stand-in for a Firebase Realtime Database location (firebase-database is not served here):
// reads and writes the in-memory tree of its FirebaseDatabase.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    private static final Gson GSON = new Gson();

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, false, -1);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (part.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            childPath.add(part);
        }
        return new DatabaseReference(db, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Firebase returns a Task<Void> here; this stub returns nothing and changes the in-memory tree
     * at once.
     */
    public void setValue(Object value) {
        // Gson maps private fields too, while Firebase's own mapper uses public fields and
        // getters.
        JsonElement element = value == null ? null : GSON.toJsonTree(value);
        if (path.isEmpty()) {
            db.root.entrySet().clear();
            if (element instanceof JsonObject) element.getAsJsonObject().entrySet().forEach(e -> db.root.add(e.getKey(), e.getValue()));
        } else {
            JsonObject parent = db.root;
            for (String key : path.subList(0, path.size() - 1)) {
                if (!(parent.get(key) instanceof JsonObject)) {
                    if (element == null) return;
                    parent.add(key, new JsonObject());
                }
                parent = parent.getAsJsonObject(key);
            }
            if (element == null || element.isJsonNull()) parent.remove(getKey());
            else parent.add(getKey(), element);
        }
        db.dispatch();
    }

    public void removeValue() {
        setValue(null);
    }

    @Override
    public String toString() {
        return db.url.replaceAll("/+$", "") + "/" + String.join("/", path);
    }
}
