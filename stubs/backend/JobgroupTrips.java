/*
 * Backend stand-in (see Backend): the client's bookings (job groups) for jobgroup/list and
 * jobgroup/details, read from the store's "jobgroup" and "job" tables. JobgroupController
 * delegates to these.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * list filters the groups by owner, status set, towing or truck type group namespace, created_at
 * date prefix and a case-insensitive code search. It then sorts them by numeric id, descending
 * unless order is asc, with ids that do not parse counting as 0. Finally it pages them with offset
 * and limit, which default to 0 and 10. view deep-copies a group and adds the locations of all its
 * jobs, the first job's id, job counts, a one-line invoice when total_client_price is set, payment
 * defaults and can_cancel. jobsOf scans the whole job table on every call.
 */
public final class JobgroupTrips {
    private JobgroupTrips() {
    }

    /** A group's status namespace; a group nobody has moved on yet is a request. */
    static String status(JsonObject group) {
        String status = JobController.string(group, "job_status_group_namespace");
        return status == null ? "request" : status;
    }

    static boolean isTowing(JsonObject group) {
        String towing = JobController.string(group, "is_towing");
        return "1".equals(towing) || "true".equals(towing);
    }

    static long number(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Jobs of a group, in the order they were created. */
    static List<JsonObject> jobsOf(Store store, String groupId) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject job : store.table("job").values()) {
            if (groupId != null && groupId.equals(JobController.string(job, "job_group_id"))) jobs.add(job);
        }
        return jobs;
    }

    /** A job's locations: its own list, or the single point a towing job is stored with. */
    static JsonArray locationsOf(JsonObject job) {
        JsonElement list = job.get("job_location");
        if (list != null && list.isJsonArray()) {
            JsonArray stops = list.getAsJsonArray().deepCopy();
            // a stop nobody has reached yet is pending
            for (JsonElement stop : stops) {
                if (stop.isJsonObject() && !stop.getAsJsonObject().has("job_location_status")) stop.getAsJsonObject().addProperty("job_location_status", "pending");
            }
            return stops;
        }
        JsonArray locations = new JsonArray();
        if (job.has("latitude")) {
            JsonObject point = new JsonObject();
            for (String key : new String[]{"latitude", "longitude", "address", "contact_name", "contact_number", "time"}) {
                if (job.has(key)) point.add(key, job.get(key));
            }
            point.addProperty("location_type", "pickup");
            point.addProperty("job_location_status", "pending");
            locations.add(point);
        }
        return locations;
    }

    /** The group as the bookings list and details show it. */
    static JsonObject view(Store store, JsonObject group) {
        JsonObject item = group.deepCopy();
        String id = JobController.string(group, "id");
        List<JsonObject> jobs = jobsOf(store, id);
        JsonArray locations = new JsonArray();
        for (JsonObject job : jobs) locations.addAll(locationsOf(job));
        item.add("job_location", locations);
        item.addProperty("is_towing", isTowing(group));
        item.addProperty("job_status_group_namespace", status(group));
        if (!jobs.isEmpty()) item.addProperty("job_id", JobController.string(jobs.get(0), "id"));
        item.addProperty("total_jobs_number", String.valueOf(jobs.size()));
        item.addProperty("group_jobs_number", String.valueOf(jobs.size()));
        if (!item.has("job_group_code")) item.addProperty("job_group_code", id);
        String price = JobController.string(group, "total_client_price");
        if (price != null) {
            JsonObject detail = new JsonObject();
            detail.addProperty("key", "total");
            detail.addProperty("price", price);
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject invoice = new JsonObject();
            invoice.addProperty("has_vat", false);
            invoice.addProperty("has_promotion", false);
            invoice.add("details", details);
            item.add("invoice", invoice);
        }
        payment(item);
        String status = status(group);
        item.addProperty("can_cancel", "request".equals(status) || "tender".equals(status) || "scheduled".equals(status));
        return item;
    }

    /** How a booking or job is paid, as its invoice shows it: "not_paid" until it is paid. */
    static void payment(JsonObject item) {
        boolean paid = "paid".equals(JobController.string(item, "payment_status"));
        if (!item.has("payment_method")) item.addProperty("payment_method", paid ? JobController.string(item, "payment_type") : "not_paid");
        if (!item.has("payment_method_text")) item.addProperty("payment_method_text", paid ? JobController.string(item, "payment_type") : "");
        if (!item.has("paid_at")) item.addProperty("paid_at", "");
    }

    /** The groups of the signed-in client (all groups when the request names no known client). */
    static boolean ownedBy(JsonObject group, JsonObject client) {
        String owner = JobController.string(group, "client_id");
        return client == null || owner != null && owner.equals(JobController.string(client, "id"));
    }

    /**
     * {offset, limit, job_status_id: [status namespaces], order: desc|asc, status_filter: truck
     * type group namespace or "towing", job_range_date: yyyy-MM-dd, search: code part}.
     */
    public static JsonObject list(Store store, JsonObject request) {
        JsonObject parameters = JobController.parameters(request);
        String clientId = JobController.clientId(store, request);
        JsonObject client = clientId == null ? null : store.table("client").get(clientId);
        Set<String> statuses = new HashSet<>();
        JsonElement wanted = parameters.get("job_status_id");
        if (wanted != null && wanted.isJsonArray()) wanted.getAsJsonArray().forEach(s -> statuses.add(s.getAsString()));
        String type = JobController.string(parameters, "status_filter");
        String date = JobController.string(parameters, "job_range_date");
        String search = JobController.string(parameters, "search");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : store.table("jobgroup").values()) {
            if (!ownedBy(group, client)) continue;
            if (!statuses.isEmpty() && !statuses.contains(status(group))) continue;
            if (type != null && !type.isEmpty()) {
                boolean towing = isTowing(group);
                if ("towing".equals(type) ? !towing : towing || !type.equals(JobController.string(group, "truck_type_group_namespace"))) continue;
            }
            String createdAt = JobController.string(group, "created_at");
            if (date != null && !date.isEmpty() && (createdAt == null || !createdAt.startsWith(date))) continue;
            String code = JobController.string(group, "job_group_code");
            if (code == null) code = JobController.string(group, "id");
            if (search != null && !search.isEmpty() && !code.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            groups.add(group);
        }
        Comparator<JsonObject> byId = Comparator.comparingLong(g -> number(JobController.string(g, "id"), 0));
        groups.sort("asc".equals(JobController.string(parameters, "order")) ? byId : byId.reversed());
        int offset = (int) number(JobController.string(parameters, "offset"), 0);
        int limit = (int) number(JobController.string(parameters, "limit"), 10);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(groups.size(), offset + limit); i++) page.add(view(store, groups.get(i)));
        JsonObject data = new JsonObject();
        data.add("JobGroup", page);
        data.addProperty("count", String.valueOf(groups.size()));
        data.addProperty("has_next", offset + limit < groups.size());
        JsonObject answer = JobController.result(true, "");
        answer.add("response_data", data);
        return answer;
    }

    /** {id}: one group with its locations, invoice and whether it can still be canceled. */
    public static JsonObject details(Store store, JsonObject request) {
        JsonObject group = store.table("jobgroup").get(JobController.string(JobController.parameters(request), "id"));
        if (group == null) return JobController.result(false, "This booking was not found");
        JsonObject answer = JobController.result(true, "");
        answer.add("response_data", view(store, group));
        return answer;
    }
}
