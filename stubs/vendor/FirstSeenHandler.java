/*
 * The vendor stand-in's first-seen dates (see Vendor): GET /api/sdk/v3/first_seen?uuid=..&app_version=..
 * answers {"first_seen": seconds} when the server first saw that device with that app version,
 * kept in table "first_seen" (the first request of a pair sets it to now).
 */
package vendor;

import com.google.gson.JsonObject;

public final class FirstSeenHandler {
    private FirstSeenHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        String uuid = call.query.get("uuid");
        String version = call.query.get("app_version");
        if (uuid == null || version == null) throw new IllegalArgumentException("expected uuid and app_version");
        JsonObject seen = null;
        for (JsonObject row : store.table("first_seen").values()) {
            if (uuid.equals(row.get("uuid").getAsString()) && version.equals(row.get("app_version").getAsString())) seen = row;
        }
        if (seen == null) {
            seen = new JsonObject();
            seen.addProperty("uuid", uuid);
            seen.addProperty("app_version", version);
            seen.addProperty("first_seen", System.currentTimeMillis() / 1000);
            store.insert("first_seen", seen);
        }
        JsonObject answer = new JsonObject();
        answer.add("first_seen", seen.get("first_seen"));
        return Vendor.Answer.ok(answer);
    }
}
