/*
 * Backend stand-in (see Backend): job/newJob for an import or export (container) booking, which
 * JobController.newJob hands here for the "import" and "export" job levels: the stops must run from
 * a gate-out gate through the client's destinations to a gate-in gate; the booking is kept as a
 * "container" job group, priced later, with one job per container in the store's "jobgroup" and
 * "job" tables, so that "my bookings" lists it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ContainerJobs {
    private ContainerJobs() {
    }

    /** Whether the request is for an import or export booking. */
    static boolean isContainer(JsonObject request) {
        String level = JobController.string(JobController.parameters(request), "job_level_namespace");
        return "import".equals(level) || "export".equals(level);
    }

    /** A stop's type ("GateOut", "Client_Destination", "GateIn"). */
    private static String type(JsonElement stop) {
        return JobController.string(stop.getAsJsonObject(), "location_type_id");
    }

    /**
     * {job_level_namespace, JobLocation[{location_type_id, name, address, latitude, longitude, time,
     * contact_name, contact_number}], truck_type_id, load_type_id, commodity[], number_of_jobs,
     * shipping_line_id, shipping_order_number}.
     */
    static JsonObject newJob(Store store, JsonObject request) {
        JsonObject p = JobController.parameters(request);
        JsonArray stops = p.has("JobLocation") && p.get("JobLocation").isJsonArray() ? p.getAsJsonArray("JobLocation") : new JsonArray();
        if (stops.size() < 3 || !"GateOut".equals(type(stops.get(0))) || !"GateIn".equals(type(stops.get(stops.size() - 1)))) {
            return JobController.result(false, "A container booking runs from a gate-out gate to a gate-in gate");
        }
        for (int i = 1; i < stops.size() - 1; i++) {
            if (!"Client_Destination".equals(type(stops.get(i)))) return JobController.result(false, "Only destinations lie between the gates");
        }
        for (String field : new String[]{"truck_type_id", "load_type_id"}) {
            if (JobController.string(p, field) == null) return JobController.result(false, "The " + field.replace("_id", "").replace('_', ' ') + " is required");
        }
        int containers;
        try {
            containers = JobController.string(p, "number_of_jobs") == null ? 1 : Integer.parseInt(JobController.string(p, "number_of_jobs").trim());
        } catch (NumberFormatException e) {
            containers = 0;
        }
        if (containers < 1) return JobController.result(false, "The number of containers is not valid");
        String groupId = String.valueOf(store.nextId());
        JsonObject group = new JsonObject();
        group.addProperty("id", groupId);
        group.addProperty("client_id", JobController.clientId(store, request));
        group.addProperty("status", "requested");
        group.addProperty("job_status_group_namespace", "request");
        group.addProperty("truck_type_group_namespace", "container");
        group.addProperty("job_level_namespace", JobController.string(p, "job_level_namespace"));
        group.addProperty("created_at", JobController.today());
        group.addProperty("payment_status", "unpaid");
        JobController.describe(store, group, p, stops, "JobStatus_pendingPricing", 0, containers);
        store.table("jobgroup").put(groupId, group);
        String firstJob = null;
        for (int i = 0; i < containers; i++) {
            JsonObject job = p.deepCopy();
            job.remove("JobLocation");
            job.add("job_location", stops.deepCopy());
            job.addProperty("id", String.valueOf(store.nextId()));
            job.addProperty("job_group_id", groupId);
            job.addProperty("status", "requested");
            job.addProperty("job_status_group_namespace", "request");
            job.addProperty("truck_type_group_namespace", "container");
            job.addProperty("created_at", JobController.today());
            JobController.describe(store, job, p, stops, "JobStatus_pendingPricing", 0, 1);
            store.table("job").put(job.get("id").getAsString(), job);
            if (firstJob == null) firstJob = job.get("id").getAsString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("job_group_id", groupId);
        data.addProperty("job_id", firstJob);
        JsonObject answer = JobController.result(true, "Your request has been sent");
        answer.add("response_data", data);
        return answer;
    }
}
