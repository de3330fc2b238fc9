/*
 * Backend stand-in (see Backend): the "job" operations: towing request and payments
 * (towingPrice, newTowingJob, pay, cancelPayment), casual/domestic requests (newJob,
 * cancelInstantPrice) and a booking's jobs (list, details, cancel, rate: JobTrips), answered from
 * the Store's "towing_center", "jobgroup" and "job" tables.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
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
        job.addProperty("job_status_group_namespace", "request");
        job.addProperty("created_at", today());
        JsonObject group = new JsonObject();
        group.addProperty("id", groupId);
        group.addProperty("is_towing", "1");
        group.addProperty("client_id", clientId(store, request));
        group.addProperty("job_status_group_namespace", "request");
        group.addProperty("created_at", today());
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
     * {id (job), payment_type, json}: the gateway's outcome for the booking; only an outcome that
     * reports the payment as paid marks the job and its group paid.
     */
    public JsonObject pay(Store store, JsonObject request) {
        JsonObject parameters = parameters(request);
        JsonObject[] found = jobAndGroup(store, string(parameters, "id"));
        if (found[0] == null && found[1] == null) return result(false, "Unknown job");
        String json = string(parameters, "json");
        JsonElement outcome = null;
        try {
            outcome = json == null ? null : JsonParser.parseString(json);
        } catch (RuntimeException e) {
            // not JSON: no outcome
        }
        boolean paid = outcome != null && outcome.isJsonObject()
                && outcome.getAsJsonObject().has("isPaid") && outcome.getAsJsonObject().get("isPaid").getAsBoolean();
        if (!paid) return result(false, "The payment was not completed");
        for (JsonObject row : found) {
            if (row == null) continue;
            row.addProperty("payment_type", string(parameters, "payment_type"));
            row.addProperty("payment_status", "paid");
            // how the invoice shows the payment
            row.addProperty("payment_method", string(parameters, "payment_type"));
            row.addProperty("payment_method_text", string(parameters, "payment_type"));
            row.addProperty("paid_at", today());
            row.remove("kiosk_payment_reference");
        }
        return result(true, "Payment completed");
    }

    /** The job with this id and its group (either may be null); a group id finds the group alone. */
    static JsonObject[] jobAndGroup(Store store, String id) {
        JsonObject job = store.table("job").get(id);
        JsonObject group = store.table("jobgroup").get(job != null ? string(job, "job_group_id") : id);
        return new JsonObject[]{job, group};
    }

    /** {id (job), status_description[]}: the client stops paying for the booking. */
    public JsonObject cancelPayment(Store store, JsonObject request) {
        JsonObject parameters = parameters(request);
        JsonObject[] found = jobAndGroup(store, string(parameters, "id"));
        if (found[0] == null && found[1] == null) return result(false, "Unknown request");
        for (JsonObject row : found) {
            if (row == null) continue;
            if ("paid".equals(string(row, "payment_status"))) return result(false, "The request is already paid");
        }
        for (JsonObject row : found) {
            if (row == null) continue;
            row.addProperty("payment_status", "cancelled");
            if (parameters.has("status_description")) row.add("payment_cancel_reasons", parameters.get("status_description"));
            row.remove("kiosk_payment_reference");
        }
        return result(true, "Payment cancelled");
    }

    /** Id of the signed-in client (the token the app sends, see Backend), or null. */
    static String clientId(Store store, JsonObject request) {
        String token = string(request, "jwtToken");
        if (token == null) token = string(parameters(request), "jwtToken");
        JsonObject client = store.clientForToken(token);
        return client == null ? null : string(client, "id");
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * A casual ("home") or distribution request: "home" ones get an instant price and wait for the
     * client to accept it ("priced"), distribution ones are priced later ("requested").
     */
    public JsonObject newJob(Store store, JsonObject request) {
        if (ContainerJobs.isContainer(request)) return ContainerJobs.newJob(store, request);
        JsonObject p = parameters(request);
        JsonArray stops = p.has("JobLocation") && p.get("JobLocation").isJsonArray() ? p.getAsJsonArray("JobLocation") : new JsonArray();
        if (stops.size() < 2 || string(p, "truck_type_id") == null) return result(false, "A request needs a pick-up, a drop-off and a truck");
        for (String field : new String[]{"load_type_id", "weight"}) {
            if (string(p, field) == null || string(p, field).trim().isEmpty()) return result(false, "The " + field.replace("_id", "").replace('_', ' ') + " is required");
        }
        int trucks = string(p, "number_of_jobs") == null ? 1 : Integer.parseInt(string(p, "number_of_jobs"));
        boolean instant = "home".equals(string(p, "job_level_namespace"));
        double price = instant ? 500.0 * trucks : 0;
        String groupId = String.valueOf(store.nextId());
        String jobId = String.valueOf(store.nextId());
        JsonObject job = p.deepCopy();
        job.addProperty("id", jobId);
        job.addProperty("job_group_id", groupId);
        job.addProperty("status", instant ? "priced" : "requested");
        job.addProperty("job_status_group_namespace", "request");
        job.addProperty("created_at", today());
        JsonObject group = new JsonObject();
        group.addProperty("id", groupId);
        group.addProperty("client_id", clientId(store, request));
        group.addProperty("status", job.get("status").getAsString());
        group.addProperty("job_status_group_namespace", "request");
        group.addProperty("created_at", today());
        group.addProperty("payment_status", "unpaid");
        for (JsonObject row : new JsonObject[]{group, job}) describe(store, row, p, stops, instant ? "JobStatus_pendingPayment" : "JobStatus_pendingPricing", price, trucks);
        store.table("jobgroup").put(groupId, group);
        store.table("job").put(jobId, job);
        JsonObject detail = new JsonObject();
        detail.addProperty("key", "Trucks x" + trucks);
        detail.addProperty("price", String.valueOf(price));
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("has_vat", false);
        invoice.addProperty("has_promotion", false);
        invoice.add("details", details);
        JsonObject data = new JsonObject();
        data.addProperty("total_client_price", price);
        data.addProperty("job_group_id", groupId);
        data.addProperty("job_id", jobId);
        data.add("invoice", invoice);
        JsonObject answer = result(true, "Your request has been sent");
        answer.add("response_data", data);
        return answer;
    }

    /** How long the client has to accept the price of a request. */
    static final long PRICE_OFFER_MILLIS = 15 * 60 * 1000;

    /**
     * The fields of a booking that its screens read, from the request as a backend gives them: its
     * stops with their types, no stop reached yet, its job level as its type, its status, the
     * trucks, load and weight, and its price.
     */
    static void describe(Store store, JsonObject row, JsonObject p, JsonArray stops, String status, double price, int trucks) {
        JsonArray locations = stops.deepCopy();
        for (JsonElement stop : locations) {
            String type = string(stop.getAsJsonObject(), "location_type_id");
            boolean pickup = "1".equals(type) || "GateOut".equals(type);
            stop.getAsJsonObject().addProperty("location_type", pickup ? "pickup" : "dropoff");
            stop.getAsJsonObject().addProperty("location_type_name", pickup ? "Pick-up" : "Drop-off");
        }
        row.add("job_location", locations);
        row.addProperty("expire_time_in_milliseconds", String.valueOf(PRICE_OFFER_MILLIS));
        row.add("job_location_log", new JsonArray());
        row.addProperty("job_type_namespace", string(p, "job_level_namespace"));
        row.addProperty("job_status_namespace", status);
        row.addProperty("total_client_price", price);
        JsonObject details = new JsonObject();
        details.addProperty("unit_number", String.valueOf(trucks));
        details.addProperty("quantity", String.valueOf(trucks));
        details.addProperty("load_weight", string(p, "weight"));
        JsonObject level = store.table("joblevel").get(string(p, "job_level_namespace"));
        for (JsonElement type : level == null ? new JsonArray() : level.getAsJsonArray("LoadType")) {
            if (type.getAsJsonObject().get("id").getAsString().equals(string(p, "load_type_id"))) details.add("load_type_name", type.getAsJsonObject().get("name"));
        }
        row.add("job_details", details);
    }

    /** {id (job), status_description[]}: the client refuses the instant price of a "priced" job. */
    public JsonObject cancelInstantPrice(Store store, JsonObject request) {
        JsonObject p = parameters(request);
        JsonObject job = store.table("job").get(string(p, "id"));
        if (job == null) return result(false, "Unknown job");
        if (!"priced".equals(string(job, "status"))) return result(false, "This request has no price to refuse");
        job.addProperty("status", "canceled");
        job.addProperty("job_status_group_namespace", "canceled");
        if (p.has("status_description")) job.add("cancel_reasons", p.get("status_description"));
        JsonObject group = store.table("jobgroup").get(string(job, "job_group_id"));
        if (group != null) {
            group.addProperty("status", "canceled");
            group.addProperty("job_status_group_namespace", "canceled");
        }
        return result(true, "Your request was canceled");
    }

    public JsonObject list(Store store, JsonObject request) {
        return JobTrips.list(store, request);
    }

    public JsonObject details(Store store, JsonObject request) {
        return JobTrips.details(store, request);
    }

    public JsonObject cancel(Store store, JsonObject request) {
        return JobTrips.cancel(store, request);
    }

    public JsonObject rate(Store store, JsonObject request) {
        return JobTrips.rate(store, request);
    }
}
