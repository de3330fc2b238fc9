/*
 * The vendor stand-in's remote features (see Vendor): GET /api/sdk/v3/features answers the app's
 * features, the row "app" of table "features" (e.g. {"ttl": 3600, "crash_reporting": false}; a
 * test sets it), with their hash in the If-Match header. A request whose If-Match already holds
 * that hash answers 304 with no body. Each fetch is kept in table "features_fetches".
 */
package vendor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FeaturesHandler {
    private FeaturesHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) throws NoSuchAlgorithmException {
        JsonObject features = store.table("features").getOrDefault("app", new JsonObject()).deepCopy();
        features.remove("id");
        String hash = hash(features);
        JsonObject fetch = new JsonObject();
        fetch.addProperty("if_match", call.header("If-Match"));
        store.insert("features_fetches", fetch);
        Vendor.Answer answer = hash.equals(call.header("If-Match")) ? new Vendor.Answer(304, null) : Vendor.Answer.ok(features);
        answer.headers.put("If-Match", hash);
        return answer;
    }

    /** The SHA-1 of the JSON, in hex: the hash an answer sends in its If-Match header. */
    static String hash(JsonElement json) throws NoSuchAlgorithmException {
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(json.toString().getBytes(StandardCharsets.UTF_8))) {
            hash.append(String.format("%02x", b));
        }
        return hash.toString();
    }
}
