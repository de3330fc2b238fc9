/*
 * Backend stand-in (see Backend): the jobs of a booking for job/list, job/details, job/cancel
 * and job/rate, read from and written to the store's "job" and "jobgroup" tables.
 * JobController delegates to these.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Jobs are read from and written to the store's rows here. find resolves an id as a job id first,
 * else as a group id, giving that group's first job. status uses the job's own namespace, else its
 * group's, else request. view returns a deep copy with derived fields, where can_cancel holds only
 * for request, tender and scheduled. cancel and rate write to the objects the store lookups
 * return.
 */
public final class JobTrips {
    private JobTrips() {
    }

    /** A job's status namespace: its own, else its group's. */
    static String status(Store store, JsonObject job) {
        String status = JobController.string(job, "job_status_group_namespace");
        if (status != null) return status;
        JsonObject group = store.table("jobgroup").get(JobController.string(job, "job_group_id"));
        return group == null ? "request" : JobgroupTrips.status(group);
    }

    /** The job with this id, or else the first job of the group with this id. */
    static JsonObject find(Store store, String id) {
        JsonObject job = store.table("job").get(id);
        if (job != null) return job;
        List<JsonObject> jobs = JobgroupTrips.jobsOf(store, id);
        return jobs.isEmpty() ? null : jobs.get(0);
    }

    static JsonObject view(Store store, JsonObject job) {
        JsonObject item = job.deepCopy();
        String status = status(store, job);
        item.addProperty("job_id", JobController.string(job, "id"));
        item.addProperty("job_status_group_namespace", status);
        if (!item.has("job_status_name")) item.addProperty("job_status_name", status);
        if (!item.has("job_code")) item.addProperty("job_code", JobController.string(job, "id"));
        item.add("job_location", JobgroupTrips.locationsOf(job));
        JobgroupTrips.payment(item);
        item.addProperty("can_cancel", "request".equals(status) || "tender".equals(status) || "scheduled".equals(status));
        String price = JobController.string(job, "price");
        if (price != null && !item.has("total_client_price")) item.addProperty("total_client_price", price);
        return item;
    }

    /** {job_group_id, limit, offset}: a page of the group's jobs. */
    public static JsonObject list(Store store, JsonObject request) {
        JsonObject parameters = JobController.parameters(request);
        List<JsonObject> jobs = JobgroupTrips.jobsOf(store, JobController.string(parameters, "job_group_id"));
        int offset = (int) JobgroupTrips.number(JobController.string(parameters, "offset"), 0);
        int limit = (int) JobgroupTrips.number(JobController.string(parameters, "limit"), 10);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(jobs.size(), offset + limit); i++) page.add(view(store, jobs.get(i)));
        JsonObject data = new JsonObject();
        data.add("Job", page);
        data.addProperty("count", String.valueOf(jobs.size()));
        data.addProperty("has_next", offset + limit < jobs.size());
        JsonObject answer = JobController.result(true, "");
        answer.add("response_data", data);
        return answer;
    }

    /** {id}: one job with its locations, unit, rating and whether it can still be canceled. */
    public static JsonObject details(Store store, JsonObject request) {
        JsonObject job = find(store, JobController.string(JobController.parameters(request), "id"));
        if (job == null) return JobController.result(false, "This job was not found");
        JsonObject answer = JobController.result(true, "");
        answer.add("response_data", view(store, job));
        return answer;
    }

    /** {id}: cancels a job (and its group) that has not started yet. */
    public static JsonObject cancel(Store store, JsonObject request) {
        String id = JobController.string(JobController.parameters(request), "id");
        JsonObject job = find(store, id);
        JsonObject group = store.table("jobgroup").get(job == null ? id : JobController.string(job, "job_group_id"));
        if (job == null && group == null) return JobController.result(false, "This job was not found");
        String status = job != null ? status(store, job) : JobgroupTrips.status(group);
        if (!"request".equals(status) && !"tender".equals(status) && !"scheduled".equals(status)) {
            return JobController.result(false, "This job can no longer be canceled");
        }
        if (job != null) job.addProperty("job_status_group_namespace", "canceled");
        if (group != null) group.addProperty("job_status_group_namespace", "canceled");
        return JobController.result(true, "Your job has been canceled");
    }

    /** {job_id, rate: 1-5, review: [reasons]}: rates a finished job once. */
    public static JsonObject rate(Store store, JsonObject request) {
        JsonObject parameters = JobController.parameters(request);
        JsonObject job = find(store, JobController.string(parameters, "job_id"));
        if (job == null) return JobController.result(false, "This job was not found");
        if (!"finished".equals(status(store, job))) return JobController.result(false, "Only a finished job can be rated");
        if (job.has("rate")) return JobController.result(false, "This job has already been rated");
        long stars = JobgroupTrips.number(JobController.string(parameters, "rate"), 0);
        if (stars < 1 || stars > 5) return JobController.result(false, "Choose a rating from 1 to 5");
        JsonObject rate = new JsonObject();
        rate.addProperty("rate", String.valueOf(stars));
        JsonElement review = parameters.get("review");
        rate.add("review", review != null && review.isJsonArray() ? review : new JsonArray());
        job.add("rate", rate);
        return JobController.result(true, "Thank you for rating this job");
    }
}
