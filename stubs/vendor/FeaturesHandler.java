/*
 * The vendor stand-in's remote features (see Vendor): GET /api/sdk/v3/features answers the app's
 * features, the row "app" of table "features" (e.g. {"ttl": 3600, "crash_reporting": false}; a
 * test sets it), with their hash in the If-Match header. A request whose If-Match already holds
 * that hash answers 304 with no body. Each fetch is kept in table "features_fetches".
 */
package vendor;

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
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(features.toString().getBytes(StandardCharsets.UTF_8))) {
            hash.append(String.format("%02x", b));
        }
        JsonObject fetch = new JsonObject();
        fetch.addProperty("if_match", call.header("If-Match"));
        store.insert("features_fetches", fetch);
        Vendor.Answer answer = hash.toString().equals(call.header("If-Match"))
                ? new Vendor.Answer(304, null) : Vendor.Answer.ok(features);
        answer.headers.put("If-Match", hash.toString());
        return answer;
    }
}
