// Stand-in for the Firebase Realtime Database (firebase-database is not served here): one
// in-memory JSON tree per FirebaseApp, at the app's configured database URL; writes through
// DatabaseReference.setValue/removeValue reach the child listeners of the queries over the
// written paths, on the main thread. Called members only.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    final String url;
    final JsonObject root = new JsonObject();
    final List<Query.Registration> registrations = new ArrayList<>();
    private boolean online = true;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        String url = app.getOptions().getDatabaseUrl();
        if (url == null) {
            throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
        }
        return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseDatabase(url));
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        URI given = URI.create(url);
        if (!given.getHost().equals(URI.create(this.url).getHost())) {
            throw new DatabaseException("Invalid URL (" + url + ") passed to getReference().  URL was expected to match configured Database URL: " + this.url);
        }
        String path = given.getPath();
        return path == null || path.replace("/", "").isEmpty() ? getReference() : getReference(path);
    }

    public void goOnline() {
        online = true;
    }

    public void goOffline() {
        online = false;
    }

    public boolean isOnline() {
        return online;
    }

    /** After a write: each registered listener hears what changed in its window. */
    void dispatch() {
        List<Query.Registration> current = new ArrayList<>(registrations);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Query.Registration registration : current) {
                if (registrations.contains(registration)) registration.update();
            }
        });
    }
}
