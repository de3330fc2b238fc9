/*
 * The vendor stand-in's bug reports (see Vendor). POST /api/sdk/v3/bugs keeps the "bug" as a row of
 * table "bugs" and answers its id, the token of the next calls; POST /bugs/:id/state_logs adds
 * its "state"; POST /bugs/:id/attachments (multipart: "file" and "metadata[file_type]") adds a
 * file to its "attachments" (its type and size).
 * A report of an application whose row in table "applications" (by token) has "bugs_enabled"
 * false is refused (403); an unknown bug is 404.
 */
package vendor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public final class BugsHandler {
    private BugsHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (!call.method.equals("POST")) return new Vendor.Answer(405, null);
        if (call.segments.isEmpty()) {
            JsonObject bug = call.body.getAsJsonObject("bug").deepCopy();
            JsonObject application = bug.has("application_token") && !bug.get("application_token").isJsonNull()
                    ? store.table("applications").get(bug.get("application_token").getAsString()) : null;
            if (application != null && application.has("bugs_enabled") && !application.get("bugs_enabled").getAsBoolean()) {
                return new Vendor.Answer(403, error("bug reporting is off for this application"));
            }
            bug.add("attachments", new JsonArray());
            JsonObject answer = new JsonObject();
            answer.addProperty("id", store.insert("bugs", bug));
            return Vendor.Answer.ok(answer);
        }
        JsonObject bug = store.table("bugs").get(call.segments.get(0));
        if (bug == null || call.segments.size() < 2) return new Vendor.Answer(404, error("no such bug"));
        switch (call.segments.get(1)) {
            case "state_logs":
                bug.add("state", call.body.get("state"));
                return Vendor.Answer.ok(new JsonObject());
            case "attachments":
                for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("type", call.body.has("metadata[file_type]") ? call.body.get("metadata[file_type]").getAsString() : null);
                    attachment.addProperty("size", file.getValue().length);
                    bug.getAsJsonArray("attachments").add(attachment);
                }
                return Vendor.Answer.ok(new JsonObject());
            default:
                return new Vendor.Answer(404, error("no such call"));
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }
}
