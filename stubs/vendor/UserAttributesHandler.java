/*
 * The vendor stand-in's user attributes (see Vendor): GET /api/sdk/v3/user_attributes?uuid=..
 * answers the attributes the server keeps for that user, the rows of table "user_attributes"
 * ({uuid, key, value}; a test sets them), as {"ttl": seconds, "user_attributes": {key: value}}
 * with their hash in the If-Match header; the ttl is the row "app" of table "user_attributes_ttl"
 * ("seconds", else 0). A request whose If-Match already holds that hash answers 304. Each request is kept in
 * table "user_attributes_requests".
 */
package vendor;

import com.google.gson.JsonObject;

import java.security.NoSuchAlgorithmException;

public final class UserAttributesHandler {
    private UserAttributesHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) throws NoSuchAlgorithmException {
        String uuid = call.query.get("uuid");
        if (uuid == null) throw new IllegalArgumentException("expected uuid");
        JsonObject attributes = new JsonObject();
        for (JsonObject row : store.table("user_attributes").values()) {
            if (uuid.equals(row.get("uuid").getAsString())) attributes.add(row.get("key").getAsString(), row.get("value"));
        }
        JsonObject ttl = store.table("user_attributes_ttl").get("app");
        JsonObject answer = new JsonObject();
        answer.addProperty("ttl", ttl != null ? ttl.get("seconds").getAsLong() : 0L);
        answer.add("user_attributes", attributes);
        String hash = FeaturesHandler.hash(answer);
        JsonObject request = new JsonObject();
        request.addProperty("uuid", uuid);
        store.insert("user_attributes_requests", request);
        Vendor.Answer reply = hash.equals(call.header("If-Match")) ? new Vendor.Answer(304, null) : Vendor.Answer.ok(answer);
        reply.headers.put("If-Match", hash);
        return reply;
    }
}
