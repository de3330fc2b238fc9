/*
 * Holds one job as Gson reads it from JSON, keyed by the snake_case names in the annotations, and
 * can be passed through an Android Parcel by the Parcelize plugin. Every field is nullable with a
 * null default, so a key missing from the JSON leaves that field null. Identity is narrowed to
 * jobId: equals and hashCode both look at it alone, so lists, sets and maps treat two items with
 * the same id as one job even when their status, price or locations differ.
 */
package app.driver

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class JobItem(
    @SerializedName("end_date") val endDate: String? = null,
    @SerializedName("job_group_code") val jobGroupCode: String? = null,
    @SerializedName("job_accessory_count") val jobAccessoryCount: Int? = null,
    @SerializedName("load_type_id") val loadTypeId: String? = null,
    @SerializedName("truck_type_group_id") val truckTypeGroupId: String? = null,
    @SerializedName("job_type_namespace") val jobTypeNamespace: String? = null,
    @SerializedName("firstClientCompanyName") val firstClientCompanyName: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("truck_type_id") val truckTypeId: String? = null,
    @SerializedName("id") var jobId: String? = null,
    @SerializedName("job_code") var jobCode: String? = null,
    @SerializedName("client_name") val clientName: String? = null,
    @SerializedName("truck_type_name") val truckTypeName: String? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("job_status_namespace") val jobStatusNamespace: String? = null,
    @SerializedName("job_status_group_namespace") var jobStatusGroupNamespace: String? = null,
    @SerializedName("job_status_name") val jobStatusName: String? = null,
    @SerializedName("job_details") val jobDetails: JobDetails? = null,
    @SerializedName("job_type_name") var jobTypeName: String? = null,
    @SerializedName("job_status_date") val jobStatusDate: String? = null,
    @SerializedName("truck_type_group_namespace") val truckTypeGroupNamespace: String? = null,
    @SerializedName("view_price") val viewPrice: Boolean? = null,
    @SerializedName("load_type_name") val loadTypeName: String? = null,
    @SerializedName("unit") val unit: app.driver.Unit? = null,
    @SerializedName("job_group_id") var jobGroupId: String? = null,
    @SerializedName("job_status_id") val jobStatusId: String? = null,
    @SerializedName("request_date") val requestDate: String? = null,
    @SerializedName("job_location") val jobLocation: ArrayList<JobLocationItem2?>? = null,
    @SerializedName("job_started_at") val jobStartedAt: String? = null
) : Parcelable{
    // Two items are equal exactly when their jobId values match, and every other field is ignored;
    // two items whose jobId is null compare equal to each other.
    override fun equals(other: Any?): Boolean {
        // A null other yields a null class, which never matches, so null falls to false; the exact
        // class test also rejects any object that is not a JobItem.
        return if (other?.javaClass == JobItem::class.java) {
            (other as JobItem).jobId == jobId
        } else {
            false
        }
    }

    // The hash follows jobId alone, to agree with equals.
    override fun hashCode(): Int {
        // A null jobId hashes to 0. Because jobId is a var, keep it unchanged while the item sits
        // in a hash set or serves as a map key.
        return jobId?.hashCode() ?: 0
    }

    // The unit is left out of the string form.
    override fun toString(): String {
        // The label id= shows the jobId field, following its JSON key rather than the property
        // name.
        return "JobItem(endDate=$endDate, jobGroupCode=$jobGroupCode, jobAccessoryCount=$jobAccessoryCount, " +
            "loadTypeId=$loadTypeId, truckTypeGroupId=$truckTypeGroupId, jobTypeNamespace=$jobTypeNamespace, " +
            "firstClientCompanyName=$firstClientCompanyName, price=$price, truckTypeId=$truckTypeId, id=$jobId, " +
            "jobCode=$jobCode, clientName=$clientName, truckTypeName=$truckTypeName, startDate=$startDate, " +
            "jobStatusNamespace=$jobStatusNamespace, jobStatusGroupNamespace=$jobStatusGroupNamespace, " +
            "jobStatusName=$jobStatusName, jobDetails=$jobDetails, jobTypeName=$jobTypeName, " +
            "jobStatusDate=$jobStatusDate, truckTypeGroupNamespace=$truckTypeGroupNamespace, viewPrice=$viewPrice, " +
            "loadTypeName=$loadTypeName, jobGroupId=$jobGroupId, jobStatusId=$jobStatusId, " +
            "requestDate=$requestDate, jobLocation=$jobLocation, jobStartedAt=$jobStartedAt)"
    }
}
