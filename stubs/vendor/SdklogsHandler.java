/*
 * The vendor stand-in's SDK log uploads (see Vendor): POST /sdklogs/upload, multipart with the
 * file "log_file" and the field "app_token", authorized "Basic base64(secret:id)" with the client
 * id and secret the server handed out in the app's features ("sdk_logs" of row "app" of table
 * "features"). An upload with other credentials answers 401 (counted in table "sdk_logs_refused");
 * an accepted one is kept in table "sdk_logs" ({app_token, client_id, text}).
 */
package vendor;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class SdklogsHandler {
    private SdklogsHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (!call.method.equals("POST") || !call.files.containsKey("log_file") || !call.body.has("app_token")) {
            throw new IllegalArgumentException("expected POST with log_file and app_token");
        }
        JsonObject features = store.table("features").get("app");
        JsonObject client = features != null && features.has("sdk_logs") ? features.getAsJsonObject("sdk_logs") : null;
        String expected = client == null ? null : "Basic " + Base64.getEncoder().encodeToString(
                (client.get("client_secret").getAsString() + ":" + client.get("client_id").getAsString()).getBytes(StandardCharsets.UTF_8));
        if (expected == null || !expected.equals(call.header("Authorization"))) {
            JsonObject refused = new JsonObject();
            refused.addProperty("error", "unauthorized");
            store.insert("sdk_logs_refused", refused.deepCopy());
            return new Vendor.Answer(401, refused);
        }
        JsonObject log = new JsonObject();
        log.add("app_token", call.body.get("app_token"));
        log.add("client_id", client.get("client_id"));
        log.addProperty("text", new String(call.files.get("log_file"), StandardCharsets.UTF_8));
        store.insert("sdk_logs", log);
        JsonObject answer = new JsonObject();
        answer.addProperty("kept", true);
        return Vendor.Answer.ok(answer);
    }
}
