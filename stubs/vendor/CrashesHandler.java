/*
 * The vendor stand-in's crash reports (see Vendor): POST /api/sdk/v3/crashes keeps a crash (its
 * fields and state) as a row of table "crashes" and answers its id, the token the SDK sends the
 * rest under; POST /crashes/:token/state_logs keeps the crash's state logs in its row
 * ("state_logs"); POST /crashes/:token/attachments (multipart) adds a file to its "attachments"
 * (name, size, fields). An unknown token answers 404.
 */
package vendor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public final class CrashesHandler {
    private CrashesHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        return handle(store, call, "crashes");
    }

    /** The same for another kind of report kept the same way (AnrsHandler). */
    static Vendor.Answer handle(VendorStore store, Call call, String table) {
        if (!call.method.equals("POST")) throw new IllegalArgumentException("expected POST");
        JsonObject answer = new JsonObject();
        if (call.segments.isEmpty()) {
            answer.addProperty("id", store.insert(table, call.body.deepCopy()));
            return Vendor.Answer.ok(answer);
        }
        JsonObject report = store.table(table).get(call.segments.get(0));
        if (report == null || call.segments.size() < 2) return new Vendor.Answer(404, answer);
        switch (call.segments.get(1)) {
            case "state_logs":
                report.add("state_logs", call.body.deepCopy());
                break;
            case "attachments":
                if (!report.has("attachments")) report.add("attachments", new JsonArray());
                for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                    JsonObject attachment = call.body.deepCopy();
                    attachment.addProperty("field", file.getKey());
                    attachment.addProperty("size", file.getValue().length);
                    attachment.addProperty("content", new String(file.getValue(), java.nio.charset.StandardCharsets.UTF_8));
                    report.getAsJsonArray("attachments").add(attachment);
                }
                break;
            default:
                return new Vendor.Answer(404, answer);
        }
        return Vendor.Answer.ok(answer);
    }
}
