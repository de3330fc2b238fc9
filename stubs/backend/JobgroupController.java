/*
 * Backend stand-in (see Backend): the "jobgroup" operations: payments by kiosk reference
 * (saveKioskReference, removeKioskReference) and the bookings list and details (JobgroupTrips),
 * on the Store's "jobgroup" table.
 */
package backend;

import com.google.gson.JsonObject;

public final class JobgroupController {

    /** {job_id, kiosk_payment_reference}: the reference the payer pays the booking with at a kiosk. */
    public JsonObject saveKioskReference(Store store, JsonObject request) {
        JsonObject parameters = JobController.parameters(request);
        JsonObject[] found = JobController.jobAndGroup(store, JobController.string(parameters, "job_id"));
        String reference = JobController.string(parameters, "kiosk_payment_reference");
        if (found[0] == null && found[1] == null) return JobController.result(false, "Unknown request");
        if (reference == null || reference.isEmpty()) return JobController.result(false, "The reference is required");
        for (JsonObject row : found) {
            if (row != null) row.addProperty("kiosk_payment_reference", reference);
        }
        return JobController.result(true, "Reference saved");
    }

    /** {job_id}: the payer drops the kiosk reference (to pay another way). */
    public JsonObject removeKioskReference(Store store, JsonObject request) {
        JsonObject[] found = JobController.jobAndGroup(store, JobController.string(JobController.parameters(request), "job_id"));
        if (found[0] == null && found[1] == null) return JobController.result(false, "Unknown request");
        for (JsonObject row : found) {
            if (row != null) row.remove("kiosk_payment_reference");
        }
        return JobController.result(true, "Reference removed");
    }

    public JsonObject list(Store store, JsonObject request) {
        return JobgroupTrips.list(store, request);
    }

    public JsonObject details(Store store, JsonObject request) {
        return JobgroupTrips.details(store, request);
    }
}
