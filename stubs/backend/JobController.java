/*
 * Backend stand-in (see Backend): the "job" operations of the towing request and of payments:
 * towingPrice, newTowingJob, pay and cancelPayment, answered from the Store's "towing_center",
 * "jobgroup" and "job" tables.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

public final class JobController {
    /** Towing fare: a fixed part plus a part per kilometre to the nearest towing center. */
    static final double TOWING_BASE_FARE = 300;
    static final double TOWING_FARE_PER_KM = 10;

    static JsonObject parameters(JsonObject request) {
        JsonElement parameters = request.get("parameters");
        return parameters != null && parameters.isJsonObject() ? parameters.getAsJsonObject() : new JsonObject();
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static JsonObject result(boolean status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("response_result", result);
        return answer;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The towing center nearest to the point; the stand-in starts with one center in Cairo. */
    static JsonObject nearestCenter(Store store, double latitude, double longitude) {
        if (store.table("towing_center").isEmpty()) {
            JsonObject cairo = new JsonObject();
            cairo.addProperty("id", "1");
            cairo.addProperty("name", "Cairo towing center");
            cairo.addProperty("latitude", 30.0444);
            cairo.addProperty("longitude", 31.2357);
            store.table("towing_center").put("1", cairo);
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject center : store.table("towing_center").values()) {
            double d = distanceKm(latitude, longitude, center.get("latitude").getAsDouble(), center.get("longitude").getAsDouble());
            if (d < best) {
                best = d;
                nearest = center;
            }
        }
        return nearest;
    }

    static String towingFare(JsonObject center, double latitude, double longitude) {
        double km = distanceKm(latitude, longitude, center.get("latitude").getAsDouble(), center.get("longitude").getAsDouble());
        return String.format(Locale.US, "%.2f", TOWING_BASE_FARE + TOWING_FARE_PER_KM * km);
    }

    /** {latitude, longitude} -> the fare to the nearest towing center and its name. */
    public JsonObject towingPrice(Store store, JsonObject request) {
        JsonObject parameters = parameters(request);
        String latitude = string(parameters, "latitude");
        String longitude = string(parameters, "longitude");
        if (latitude == null || longitude == null) return result(false, "latitude and longitude are required");
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        JsonObject center = nearestCenter(store, lat, lng);
        JsonObject data = new JsonObject();
        data.addProperty("price", towingFare(center, lat, lng));
        data.addProperty("destination_name", string(center, "name"));
        JsonObject answer = result(true, "");
        answer.add("response_data", data);
        return answer;
    }

    /** Books a towing job (a job group with one job) awaiting payment; answers its job_id. */
    public JsonObject newTowingJob(Store store, JsonObject request) {
        JsonObject parameters = parameters(request);
        String latitude = string(parameters, "latitude");
        String longitude = string(parameters, "longitude");
        if (latitude == null || longitude == null || !"1".equals(string(parameters, "is_towing"))) {
            return result(false, "A towing job needs its location");
        }
        JsonObject center = nearestCenter(store, Double.parseDouble(latitude), Double.parseDouble(longitude));
        String groupId = String.valueOf(store.nextId());
        String jobId = String.valueOf(store.nextId());
        JsonObject job = parameters.deepCopy();
        job.addProperty("id", jobId);
        job.addProperty("job_group_id", groupId);
        job.addProperty("destination_name", string(center, "name"));
        job.addProperty("price", towingFare(center, Double.parseDouble(latitude), Double.parseDouble(longitude)));
        job.addProperty("payment_status", "unpaid");
        JsonObject group = new JsonObject();
        group.addProperty("id", groupId);
        group.addProperty("is_towing", "1");
        group.addProperty("total_client_price", string(job, "price"));
        group.addProperty("payment_status", "unpaid");
        store.table("jobgroup").put(groupId, group);
        store.table("job").put(jobId, job);
        JsonObject data = new JsonObject();
        data.addProperty("job_id", jobId);
        JsonObject answer = result(true, "Your towing request has been sent");
        answer.add("response_data", data);
        return answer;
    }

    /**
     * {id, payment_type, json}: records the gateway's outcome for the job; only an outcome that
     * reports the payment as paid marks the job (and its group) paid.
     */
    public JsonObject pay(Store store, JsonObject request) {
        JsonObject parameters = parameters(request);
        JsonObject job = store.table("job").get(string(parameters, "id"));
        if (job == null) return result(false, "Unknown job");
        String json = string(parameters, "json");
        JsonElement outcome = null;
        try {
            outcome = json == null ? null : JsonParser.parseString(json);
        } catch (RuntimeException e) {
            // not JSON: no outcome
        }
        boolean paid = outcome != null && outcome.isJsonObject()
                && outcome.getAsJsonObject().has("isPaid") && outcome.getAsJsonObject().get("isPaid").getAsBoolean();
        job.addProperty("payment_type", string(parameters, "payment_type"));
        if (!paid) return result(false, "The payment was not completed");
        job.addProperty("payment_status", "paid");
        JsonObject group = store.table("jobgroup").get(string(job, "job_group_id"));
        if (group != null) group.addProperty("payment_status", "paid");
        return result(true, "Payment completed");
    }

    /** {id (job group), status_description[]}: the client stops paying for the group. */
    public JsonObject cancelPayment(Store store, JsonObject request) {
        JsonObject parameters = parameters(request);
        JsonObject group = store.table("jobgroup").get(string(parameters, "id"));
        if (group == null) return result(false, "Unknown request");
        if ("paid".equals(string(group, "payment_status"))) return result(false, "The request is already paid");
        group.addProperty("payment_status", "cancelled");
        if (parameters.has("status_description")) group.add("payment_cancel_reasons", parameters.get("status_description"));
        group.remove("kiosk_payment_reference");
        return result(true, "Payment cancelled");
    }
}
