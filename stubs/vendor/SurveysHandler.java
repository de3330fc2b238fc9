/*
 * The vendor stand-in's surveys (see Vendor): GET /api/sdk/v3/surveys answers the rows of table
 * "surveys" (the surveys set up for the app; a test adds them) as {"surveys": [...]}; POST
 * /api/sdk/v3/surveys/:id/responses keeps the answers sent for that survey in table
 * "survey_responses" (with "survey_id"), refusing a survey it doesn't serve.
 */
package vendor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class SurveysHandler {
    private SurveysHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (call.method.equals("GET") && call.segments.isEmpty()) {
            JsonArray surveys = new JsonArray();
            for (JsonObject row : store.table("surveys").values()) surveys.add(row.deepCopy());
            JsonObject answer = new JsonObject();
            answer.add("surveys", surveys);
            return Vendor.Answer.ok(answer);
        }
        if (call.method.equals("POST") && call.segments.size() == 2 && call.segments.get(1).equals("responses")) {
            String surveyId = call.segments.get(0);
            boolean served = store.table("surveys").values().stream()
                    .anyMatch(row -> row.get("id").getAsString().equals(surveyId));
            if (!served) return new Vendor.Answer(404, error("no survey " + surveyId));
            JsonObject row = call.body.deepCopy();
            row.addProperty("survey_id", surveyId);
            store.insert("survey_responses", row);
            return Vendor.Answer.ok(row);
        }
        return new Vendor.Answer(404, error("unknown surveys call"));
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }
}
