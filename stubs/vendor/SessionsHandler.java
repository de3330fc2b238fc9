/*
 * The vendor stand-in's SDK sessions (see Vendor): POST /api/sdk/v3/sessions/v2 keeps each of the
 * batch's "sessions" as a row of table "sessions". A test may make it refuse batches (503).
 */
package vendor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class SessionsHandler {
    /** Set by a test: batches are refused, as by a server that is down. */
    public static volatile boolean refusing;

    private SessionsHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (!call.method.equals("POST") || !call.body.has("sessions")) {
            throw new IllegalArgumentException("expected POST with sessions");
        }
        JsonObject answer = new JsonObject();
        if (refusing) {
            answer.addProperty("error", "unavailable");
            return new Vendor.Answer(503, answer);
        }
        int kept = 0;
        for (JsonElement element : call.body.getAsJsonArray("sessions")) {
            store.insert("sessions", element.getAsJsonObject().deepCopy());
            kept++;
        }
        answer.addProperty("kept", kept);
        return Vendor.Answer.ok(answer);
    }
}
