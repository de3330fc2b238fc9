/*
 * The vendor stand-in's APM data (see Vendor): POST /api/sdk/v3/apm/sessions keeps each of the
 * "sessions" (an APM session with its network logs, execution traces, UI traces and app launches)
 * as a row of table "apm_sessions".
 */
package vendor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ApmHandler {
    private ApmHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (!call.method.equals("POST") || !call.segments.equals(java.util.List.of("sessions"))
                || !call.body.has("sessions")) {
            throw new IllegalArgumentException("expected POST sessions");
        }
        int kept = 0;
        for (JsonElement element : call.body.getAsJsonArray("sessions")) {
            store.insert("apm_sessions", element.getAsJsonObject().deepCopy());
            kept++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kept", kept);
        return Vendor.Answer.ok(answer);
    }
}
