/*
 * Holds one job group entry as read by Gson from JSON, with each property bound to its snake_case
 * key through @SerializedName, and able to pass between Android components as a Parcelable. Every
 * property is nullable except the two trailing Boolean flags, which default to false. isTowing
 * also defaults to false, while the rest default to null. Equality and hashing rest on id alone,
 * so sets and maps treat entries that share an id as one item.
 */
package app.job.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and the CREATOR from the primary constructor. So all
 * listed properties, the two flags included, cross a parcel, and JobDetails and JobLocationItem2
 * must themselves be parcelable.
 */
@Parcelize
data class JobGroupItem(

	@field:SerializedName("end_date")
	val endDate: String? = null,

	@field:SerializedName("job_group_code")
	val jobGroupCode: String? = null,

	@field:SerializedName("job_status_type")
	val jobStatusType: String? = null,

	@field:SerializedName("group_status_name")
	val groupStatusName: String? = null,

	@field:SerializedName("job_accessory_count")
	val jobAccessoryCount: Int? = null,

	@field:SerializedName("bid_expire_date")
	val bidExpireDate: Long? = null,

	@field:SerializedName("created_by_level")
	val createdByLevel: String? = null,

	@field:SerializedName("load_type_id")
	val loadTypeId: String? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("is_bidding")
	val isBidding: Boolean? = null,

	@field:SerializedName("truck_type_group_id")
	val truckTypeGroupId: String? = null,

	@field:SerializedName("job_type_namespace")
	val jobTypeNamespace: String? = null,

	@field:SerializedName("firstClientCompanyName")
	val firstClientCompanyName: String? = null,

	@field:SerializedName("price")
	val price: String? = null,

	@field:SerializedName("truck_type_id")
	val truckTypeId: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("job_code")
	val jobCode: String? = null,

	@field:SerializedName("client_name")
	val clientName: String? = null,

	@field:SerializedName("truck_type_name")
	val truckTypeName: String? = null,

	@field:SerializedName("start_date")
	val startDate: String? = null,

	@field:SerializedName("job_status_namespace")
	val jobStatusNamespace: String? = null,

	@field:SerializedName("job_status_group_namespace")
	val jobStatusGroupNamespace: String? = null,

	@field:SerializedName("job_details")
	val jobDetails: JobDetails? = null,

	@field:SerializedName("job_type_name")
	val jobTypeName: String? = null,

	@field:SerializedName("job_level")
	val jobLevel: String? = null,

	@field:SerializedName("group_jobs_number")
	val groupJobsNumber: String? = null,

	@field:SerializedName("truck_type_group_namespace")
	val truckTypeGroupNamespace: String? = null,

	@field:SerializedName("view_price")
	val viewPrice: Boolean? = null,

	@field:SerializedName("load_type_name")
	val loadTypeName: String? = null,

	@field:SerializedName("bids_count")
	val bidsCount: Int? = null,

	@field:SerializedName("job_id")
	val jobId: String? = null,

	@field:SerializedName("is_bidding_expired")
	val isBiddingExpired: Boolean? = null,

	@field:SerializedName("request_date")
	val requestDate: String? = null,

	@field:SerializedName("job_location")
	val jobLocation: List<JobLocationItem2?>? = null,

	@field:SerializedName("min_bid_price")
	val minBidPrice: Double? = null,

	@field:SerializedName("total_jobs_number")
	val totalJobsNumber: String? = null,

	@field:SerializedName("is_casual")
	val isCasual: Boolean? = null,

	@field:SerializedName("is_towing")
	val isTowing: Boolean? = false,

	@field:SerializedName("total_client_price")
	val totalClientPrice: Double? = null,

	val isLoadingItem: Boolean = false,
	val isMoreItem: Boolean = false

) : Parcelable {
	// Overrides the data class equality so that only id is compared. Two entries with id "7" are
	// equal even if their price or status differ. Any two entries whose id is null are also equal,
	// for example one item built with only isLoadingItem = true and another built with only
	// isMoreItem = true.
	override fun equals(other: Any?): Boolean {
		// Rejects null, since other?.javaClass is then null, and rejects any other class before
		// the cast below. There is no same-reference shortcut, so even an identical reference goes
		// through the id check.
		if (javaClass != other?.javaClass) return false

		// The class check above guarantees this cast succeeds, and it smart-casts other for the id
		// comparison.
		other as JobGroupItem

		if (id != other.id) return false

		return true
	}

	// The hash of id alone (0 when null), to match equals.
	override fun hashCode(): Int {
		return id?.hashCode() ?: 0
	}

	// Lists most properties by hand in declaration order, but jobStatusType, groupStatusName,
	// jobLevel and totalClientPrice are not printed. A new property must be added here to appear
	// in this text.
	override fun toString(): String {
		return "JobGroupItem(endDate=$endDate, jobGroupCode=$jobGroupCode, " +
			"jobAccessoryCount=$jobAccessoryCount, bidExpireDate=$bidExpireDate, " +
			"createdByLevel=$createdByLevel, loadTypeId=$loadTypeId, createdAt=$createdAt, " +
			"isBidding=$isBidding, truckTypeGroupId=$truckTypeGroupId, " +
			"jobTypeNamespace=$jobTypeNamespace, firstClientCompanyName=$firstClientCompanyName, " +
			"price=$price, truckTypeId=$truckTypeId, id=$id, jobCode=$jobCode, " +
			"clientName=$clientName, truckTypeName=$truckTypeName, startDate=$startDate, " +
			"jobStatusNamespace=$jobStatusNamespace, jobStatusGroupNamespace=$jobStatusGroupNamespace, " +
			"jobDetails=$jobDetails, jobTypeName=$jobTypeName, groupJobsNumber=$groupJobsNumber, " +
			"truckTypeGroupNamespace=$truckTypeGroupNamespace, viewPrice=$viewPrice, " +
			"loadTypeName=$loadTypeName, bidsCount=$bidsCount, jobId=$jobId, " +
			"isBiddingExpired=$isBiddingExpired, requestDate=$requestDate, jobLocation=$jobLocation, " +
			"minBidPrice=$minBidPrice, totalJobsNumber=$totalJobsNumber, isCasual=$isCasual, " +
			"isTowing=$isTowing, isLoadingItem=$isLoadingItem, isMoreItem=$isMoreItem)"
	}
}
