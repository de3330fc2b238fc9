package org.drarolin.nca;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.auth.Credentials;
import backend.Backend;
import vendor.Vendor;

/**
 * Drives the app under Robolectric against the backend stand-in and the SDK vendor's stand-in: one
 * server each for the test JVM's sandbox (network2.ApiClient reads its address once), accounts
 * made through the stand-in's own operations, and screens followed from one startActivity to the
 * next.
 */
public final class AppDriver {
    private static Backend backend;
    private static Vendor vendor;

    private AppDriver() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start();
                vendor = Vendor.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** The SDK vendor's stand-in, started beside the backend's. */
    public static synchronized Vendor vendor() {
        backend();
        return vendor;
    }

    /** Runs one operation on the stand-in, as the app would send it. */
    public static JsonObject call(String controller, String action, JsonObject parameters) {
        JsonObject request = new JsonObject();
        request.addProperty("controller", controller);
        request.addProperty("action", action);
        request.add("parameters", parameters);
        try {
            return backend().call(request).getAsJsonObject();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new account through the stand-in's sign-up; terms accepted unless told otherwise. */
    public static JsonObject signUp(String email, String mobile, String password, boolean acceptTerms) {
        JsonObject parameters = new JsonObject();
        parameters.addProperty("email", email);
        parameters.addProperty("mobile", mobile);
        parameters.addProperty("password", password);
        JsonObject answer = call("authentication", "signUp", parameters);
        for (JsonObject client : backend().store.table("client").values()) {
            if (email.equals(client.get("email").getAsString())) {
                client.addProperty("accepted_terms_and_conditions", acceptTerms);
            }
        }
        return answer;
    }

    /** Stores the credentials the splash signs in again with, as sign-in stores them. */
    public static void storeCredentials(Context context, String email, String password) {
        context.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE).edit()
                .putString("DRAROLIN_CLIENT_AUTH_DATA_KEY", new Gson().toJson(new Credentials(email, password)))
                .putString("DRAROLIN_CLIENT_IS_LOGGED_KEY", "true")
                .commit();
    }

    /** Starts a screen and lets it run. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        backend();
        // DrarolinApp's crash handler ends the process; a test run reports the failure instead
        Thread.setDefaultUncaughtExceptionHandler(null);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets the main looper and the network threads run until the app starts another screen. */
    public static Intent nextScreen(Activity from, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(from.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /** Lets the main looper and the network threads run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
