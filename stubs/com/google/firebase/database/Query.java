// Stand-in for the Firebase Realtime Database query (firebase-database is not served here):
// children of one path, ordered by key, optionally limited to the last N.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final boolean ordered;
    private final int limitLast;

    Query(FirebaseDatabase db, List<String> path, boolean ordered, int limitLast) {
        this.db = db;
        this.path = path;
        this.ordered = ordered;
        this.limitLast = limitLast;
    }

    public Query orderByKey() {
        if (ordered) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        return new Query(db, path, true, limitLast);
    }

    public Query limitToLast(int limit) {
        if (limitLast >= 0) throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        // Firebase throws for a limit that is not positive; this stub does not check, so 0 gives
        // an empty window and a negative limit gives no limit at all.
        return new Query(db, path, ordered, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Registration registration = new Registration(listener);
        db.registrations.add(registration);
        // The first update calls onChildAdded for each child right away on the calling thread,
        // where Firebase delivers these events later on the main thread.
        registration.update();
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        db.registrations.removeIf(r -> r.listener == listener && r.query().path.equals(path));
    }

    JsonElement node() {
        JsonElement node = db.root;
        for (String key : path) {
            if (!(node instanceof JsonObject) || !((JsonObject) node).has(key)) return null;
            node = ((JsonObject) node).get(key);
        }
        return node;
    }

    private static int compareKeys(String a, String b) {
        boolean na = a.matches("-?\\d{1,9}"), nb = b.matches("-?\\d{1,9}");
        if (na && nb) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        if (na != nb) return na ? -1 : 1;
        return a.compareTo(b);
    }

    /** The children in this query's window, in key order. */
    private LinkedHashMap<String, JsonElement> window() {
        LinkedHashMap<String, JsonElement> window = new LinkedHashMap<>();
        JsonElement node = node();
        if (!(node instanceof JsonObject)) return window;
        List<String> keys = new ArrayList<>(((JsonObject) node).keySet());
        keys.sort(Query::compareKeys);
        int from = limitLast >= 0 ? Math.max(0, keys.size() - limitLast) : 0;
        for (String key : keys.subList(from, keys.size())) {
            window.put(key, ((JsonObject) node).get(key).deepCopy());
        }
        return window;
    }

    final class Registration {
        final ChildEventListener listener;
        private Map<String, JsonElement> seen = new LinkedHashMap<>();

        Registration(ChildEventListener listener) {
            this.listener = listener;
        }

        Query query() {
            return Query.this;
        }

        /**
         * This stub never calls onChildMoved or onCancelled.
         */
        void update() {
            LinkedHashMap<String, JsonElement> now = window();
            for (Iterator<Map.Entry<String, JsonElement>> it = seen.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, JsonElement> old = it.next();
                if (!now.containsKey(old.getKey())) listener.onChildRemoved(new DataSnapshot(old.getKey(), old.getValue()));
            }
            String previous = null;
            for (Map.Entry<String, JsonElement> entry : now.entrySet()) {
                JsonElement old = seen.get(entry.getKey());
                DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                if (old == null) listener.onChildAdded(snapshot, previous);
                else if (!old.equals(entry.getValue())) listener.onChildChanged(snapshot, previous);
                previous = entry.getKey();
            }
            seen = now;
        }
    }
}
