/*
 * The vendor stand-in's push tokens (see Vendor): POST /api/sdk/v3/push_token keeps the device's
 * push_token for the user (user_uuid) in table "push_tokens" (one row a uuid, the latest token).
 */
package vendor;

import com.google.gson.JsonObject;

public final class PushTokenHandler {
    private PushTokenHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (!call.method.equals("POST") || !call.body.has("push_token")) {
            throw new IllegalArgumentException("expected POST with push_token");
        }
        String uuid = call.body.has("user_uuid") ? call.body.get("user_uuid").getAsString() : "";
        store.table("push_tokens").values().removeIf(row -> row.get("uuid").getAsString().equals(uuid));
        JsonObject row = new JsonObject();
        row.addProperty("uuid", uuid);
        row.addProperty("push_token", call.body.get("push_token").getAsString());
        store.insert("push_tokens", row);
        return Vendor.Answer.ok(row);
    }
}
