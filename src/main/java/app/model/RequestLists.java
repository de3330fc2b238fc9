/*
 * Gson model grouping job status ids by category. Tenders and Requests map job_status_id lists,
 * while Scheduled, InProgress and Finished map job_status_group_id lists and have getters. Gson
 * matches key names exactly, so the capitalised keys must arrive as written.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestLists {

    @SerializedName("tenders")
    @Expose
    private TenderStatusIds tenders;

    @SerializedName("Requests")
    @Expose
    private RequestStatusIds requests;

    @SerializedName("Scheduled")
    @Expose
    private ScheduledJobs scheduled;

    @SerializedName("InProgress")
    @Expose
    private InProgressJobs inProgress;

    @SerializedName("Finished")
    @Expose
    private FinishedJobs finished;

    public FinishedJobs getFinished() {
        return finished;
    }

    public InProgressJobs getInProgress() {
        return inProgress;
    }

    public ScheduledJobs getScheduled() {
        return scheduled;
    }
}
