/*
 * Gson model for the InProgress group: a list of job status group ids, null when the key is
 * absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InProgressJobs {

    @SerializedName("job_status_group_id")
    @Expose
    private List<String> jobStatusGroupIds = null;

    public List<String> getJobStatusGroupIds() {
        return jobStatusGroupIds;
    }
}
