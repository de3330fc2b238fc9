/*
 * Gson model for the tenders key, holding a job_status_id string list.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TenderStatusIds {

    @SerializedName("job_status_id")
    @Expose
    private List<String> jobStatusIds = null;


}
