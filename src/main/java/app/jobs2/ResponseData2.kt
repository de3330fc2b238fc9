/*
 * Models one job record as Gson reads it from the "response_data" object: dates, codes, truck and
 * load type, pricing, bidding, payment, location lists, an invoice and a nested JobDetails. Many
 * properties are private and serve only equality and logging; the public ones are what callers can
 * read. equals, hashCode and toString walk the properties in the same declared order, so a new
 * property has to be added to all three to keep equality and hashing in step. Nested types join
 * equality through their own equals and hashCode.
 */
package app.jobs2

import app.model2.Invoice
import app.model2.JobLocationItem
import app.model2.JobLocationLogItem
import com.google.gson.annotations.SerializedName

class ResponseData2 {

    @SerializedName("end_date")
    private val endDate: String? = null

    @SerializedName("job_group_code")
    private val jobGroupCode: String? = null

    /**
     * Kept as a nullable Int so an absent count reads as null, not zero; hashCode folds the Int
     * value itself in rather than calling hashCode.
     */
    @SerializedName("job_accessory_count")
    private val jobAccessoryCount: Int? = null

    /**
     * Bid expiry arrives as a JSON number held in a Long, whereas expireTimeInMilliseconds further
     * down is kept as text.
     */
    @SerializedName("bid_expire_date")
    private val bidExpireDate: Long? = null

    @SerializedName("load_type_id")
    private val loadTypeId: String? = null

    @SerializedName("created_at")
    val createdAt: String? = null

    @SerializedName("job_code")
    val jobCode: String? = null

    @SerializedName("job_level")
    val jobLevel: String? = null

    @SerializedName("payment_method_text")
    val paymentMethodText: String? = null

    @SerializedName("payment_method")
    val paymentMethod: String? = null

    /**
     * paidAt and createdAt are raw date strings; no parsing happens here, so their format is
     * whatever the server sends.
     */
    @SerializedName("paid_at")
    val paidAt: String? = null

    @SerializedName("truck_type_group_id")
    private val truckTypeGroupId: String? = null

    @SerializedName("job_type_namespace")
    val jobTypeNamespace: String?=null

    @SerializedName("firstClientCompanyName")
    private val firstClientCompanyName: String? = null

    /**
     * Price is text, while totalClientPrice, minBidPrice and convoyMinBidPrice are Double, so
     * mixing them needs this one parsed first.
     */
    @SerializedName("price")
    private val price: String? = null

    @SerializedName("total_client_price")
    val totalClientPrice: Double? = null

    @SerializedName("truck_type_id")
    private val truckTypeId: String? = null

    /**
     * Bound to the JSON key "id"; toString prints it under the label id.
     */
    @SerializedName("id")
    private val recordId: String? = null

    @SerializedName("client_name")
    private val clientName: String? = null

    @SerializedName("truck_type_name")
    val truckTypeName: String? = null

    @SerializedName("start_date")
    private val startDate: String? = null

    @SerializedName("bids_count")
    private val bidsCount: Int? = null

    /**
     * Acceptance is held as a string, unlike the Boolean flags such as viewPrice and isCasual.
     */
    @SerializedName("is_accepted")
    private val isAccepted: String? = null

    /**
     * Nested object whose own equals and hashCode cover all thirteen of its properties, so any
     * change inside job_details changes this record's equality.
     */
    @SerializedName("job_details")
    val jobDetails:JobDetails? = null

    @SerializedName("job_type_name")
    private val jobTypeName: String? = null

    @SerializedName("truck_type_image")
    val truckTypeImage: String? = null

    @SerializedName("group_jobs_number")
    private val groupJobsNumber: String? = null

    @SerializedName("truck_type_group_namespace")
    private val truckTypeGroupNamespace: String? = null

    @SerializedName("view_price")
    private val viewPrice: Boolean? = null

    /**
     * Same key name as JobDetails.loadTypeName, but read from this top-level object; the two are
     * filled independently.
     */
    @SerializedName("load_type_name")
    private val loadTypeName: String? = null

    @SerializedName("job_id")
    private val jobId: String? = null

    @SerializedName("request_date")
    private val requestDate: String? = null

    @SerializedName("min_bid_price")
    private val minBidPrice: Double? = null

    @SerializedName("convoy_min_bid_price")
    private val convoyMinBidPrice: Double? = null

    @SerializedName("job_status_namespace")
    val jobStatusNamespace: String? = null

    /**
     * Property name differs from its JSON key "kiosk_payment_reference"; searching for the key
     * will not find the property name.
     */
    @SerializedName("kiosk_payment_reference")
    val peltaZoReference: String? = null

    /**
     * Both lists allow null elements as well as a null list; List.equals compares them element by
     * element in order, so the same locations in another order make two records unequal.
     */
    @SerializedName("job_location")
    val jobLocation: List<JobLocationItem?>? = null

    @SerializedName("job_location_log")
    val jobLocationLog: List<JobLocationLogItem?>? = null

    /**
     * Held apart from bidExpireDate and expireTimeInMilliseconds; this class does not derive one
     * from another.
     */
    @SerializedName("is_bidding_expired")
    private val isBiddingExpired: Boolean? = null

    /**
     * Status counts arrive as strings; parse them before comparing sizes, since text comparison
     * orders "10" before "9".
     */
    @SerializedName("count_finished")
    private val countFinished: String? = null

    @SerializedName("count_pending")
    private val countPending: String? = null

    @SerializedName("count_in_progress")
    private val countInProgress: String? = null

    /**
     * isCasual and isTowing are nullable flags: null means the key was absent, and equals treats
     * it as distinct from false.
     */
    @SerializedName("is_casual")
    private val isCasual: Boolean? = null

    @SerializedName("is_towing")
    private val isTowing: Boolean? = null

    @SerializedName("truck_type_box")
    val truckTypeBox: String? = null

    @SerializedName("truck_type_size")
    val truckTypeSize: String ? = null
    
    /**
     * Equality of two records depends on Invoice.equals, which falls back to identity if that
     * class does not override it.
     */
    @SerializedName("invoice")
    val invoice: Invoice ? = null

    @SerializedName("expire_time_in_milliseconds")
    val expireTimeInMilliseconds: String ? = null

    /**
     * Only non-null property: its default of false stays when the key is absent, because Gson
     * fills an instance built by the class's no-argument constructor.
     */
    @SerializedName("can_cancel")
    val canCancel: Boolean = false

    /**
     * Checks identity first, then type, then each property in declared order, returning false at
     * the first mismatch so later properties are not read.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseData2) return false

        if (endDate != other.endDate) return false
        if (jobGroupCode != other.jobGroupCode) return false
        if (jobAccessoryCount != other.jobAccessoryCount) return false
        if (bidExpireDate != other.bidExpireDate) return false
        if (loadTypeId != other.loadTypeId) return false
        if (createdAt != other.createdAt) return false
        if (jobCode != other.jobCode) return false
        if (jobLevel != other.jobLevel) return false
        if (paymentMethodText != other.paymentMethodText) return false
        if (paymentMethod != other.paymentMethod) return false
        if (paidAt != other.paidAt) return false
        if (truckTypeGroupId != other.truckTypeGroupId) return false
        if (jobTypeNamespace != other.jobTypeNamespace) return false
        if (firstClientCompanyName != other.firstClientCompanyName) return false
        if (price != other.price) return false
        if (totalClientPrice != other.totalClientPrice) return false
        if (truckTypeId != other.truckTypeId) return false
        if (recordId != other.recordId) return false
        if (clientName != other.clientName) return false
        if (truckTypeName != other.truckTypeName) return false
        if (startDate != other.startDate) return false
        if (bidsCount != other.bidsCount) return false
        if (isAccepted != other.isAccepted) return false
        if (jobDetails != other.jobDetails) return false
        if (jobTypeName !=other.jobTypeName) return false
        if (truckTypeImage !=other.truckTypeImage) return false
        if (groupJobsNumber !=other.groupJobsNumber) return false
        if (truckTypeGroupNamespace !=other.truckTypeGroupNamespace) return false
        if (viewPrice !=other.viewPrice) return false
        if (loadTypeName !=other.loadTypeName) return false
        if (jobId !=other.jobId) return false
        if (requestDate !=other.requestDate) return false
        if (minBidPrice !=other.minBidPrice) return false
        if (convoyMinBidPrice !=other.convoyMinBidPrice) return false
        if (jobStatusNamespace !=other.jobStatusNamespace) return false
        if (peltaZoReference !=other.peltaZoReference) return false
        if (jobLocation !=other.jobLocation) return false
        if (jobLocationLog !=other.jobLocationLog) return false
        if (isBiddingExpired !=other.isBiddingExpired) return false
        if (countFinished !=other.countFinished) return false
        if (countPending !=other.countPending) return false
        if (countInProgress !=other.countInProgress) return false
        if (isCasual !=other.isCasual) return false
        if (isTowing !=other.isTowing) return false
        if (truckTypeBox !=other.truckTypeBox) return false
        if (truckTypeSize !=other.truckTypeSize) return false
        if (invoice !=other.invoice) return false
        if (expireTimeInMilliseconds !=other.expireTimeInMilliseconds) return false
        if (canCancel !=other.canCancel) return false

        return true
    }

    /**
     * Standard 31-multiplier fold: each step multiplies the running total by 31 and adds the next
     * property's hash, null counting 0, with silent Int wraparound. Worked case: if only endDate
     * is non-null with hash h, the remaining 48 steps leave h times 31 to the 48th power, taken
     * modulo 2 to the 32nd.
     */
    override fun hashCode(): Int {
        var result = endDate?.hashCode() ?: 0
        result = 31 * result + (jobGroupCode?.hashCode() ?: 0)
        result = 31 * result + (jobAccessoryCount ?: 0)
        result = 31 * result + (bidExpireDate?.hashCode() ?: 0)
        result = 31 * result + (loadTypeId?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (jobCode?.hashCode() ?: 0)
        result = 31 * result + (jobLevel?.hashCode() ?: 0)
        result = 31 * result + (paymentMethodText?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (paidAt?.hashCode() ?: 0)
        result = 31 * result + (truckTypeGroupId?.hashCode() ?: 0)
        result = 31 * result + (jobTypeNamespace?.hashCode() ?: 0)
        result = 31 * result + (firstClientCompanyName?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (totalClientPrice?.hashCode() ?: 0)
        result = 31 * result + (truckTypeId?.hashCode() ?: 0)
        result = 31 * result + (recordId?.hashCode() ?: 0)
        result = 31 * result + (clientName?.hashCode() ?: 0)
        result = 31 * result + (truckTypeName?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (bidsCount?.hashCode() ?: 0)
        result = 31 * result + (isAccepted?.hashCode() ?: 0)
        result = 31 * result + (jobDetails?.hashCode() ?: 0)
        result = 31 * result + (jobTypeName?.hashCode() ?: 0)
        result = 31 * result + (truckTypeImage?.hashCode() ?: 0)
        result = 31 * result + (groupJobsNumber?.hashCode() ?: 0)
        result = 31 * result + (truckTypeGroupNamespace?.hashCode() ?: 0)
        result = 31 * result + (viewPrice?.hashCode() ?: 0)
        result = 31 * result + (loadTypeName?.hashCode() ?: 0)
        result = 31 * result + (jobId?.hashCode() ?: 0)
        result = 31 * result + (requestDate?.hashCode() ?: 0)
        result = 31 * result + (minBidPrice?.hashCode() ?: 0)
        result = 31 * result + (convoyMinBidPrice?.hashCode() ?: 0)
        result = 31 * result + (jobStatusNamespace?.hashCode() ?: 0)
        result = 31 * result + (peltaZoReference?.hashCode() ?: 0)
        result = 31 * result + (jobLocation?.hashCode() ?: 0)
        result = 31 * result + (jobLocationLog?.hashCode() ?: 0)
        result = 31 * result + (isBiddingExpired?.hashCode() ?: 0)
        result = 31 * result + (countFinished?.hashCode() ?: 0)
        result = 31 * result + (countPending?.hashCode() ?: 0)
        result = 31 * result + (countInProgress?.hashCode() ?: 0)
        result = 31 * result + (isCasual?.hashCode() ?: 0)
        result = 31 * result + (isTowing?.hashCode() ?: 0)
        result = 31 * result + (truckTypeBox?.hashCode() ?: 0)
        result= 31 * result + (truckTypeSize?.hashCode() ?: 0)
        result= 31 * result + (invoice?.hashCode() ?: 0)
        result = 31 * result + (expireTimeInMilliseconds?.hashCode() ?: 0)
        // canCancel contributes 1 or 0 instead of Boolean.hashCode, which still agrees with equals
        // since equal flags give equal terms.
        result = 31 * result + (if (canCancel) 1 else 0)
        return result
    }

    /**
     * Output is labelled ResponseData and includes private properties such as clientName, price
     * and the payment reference, so logged text carries them too.
     */
    override fun toString(): String {
        return "ResponseData(endDate=$endDate, jobGroupCode=$jobGroupCode, jobAccessoryCount=$jobAccessoryCount, bidExpireDate=$bidExpireDate, loadTypeId=$loadTypeId, createdAt=$createdAt, jobCode=$jobCode, jobLevel=$jobLevel, paymentMethodText=$paymentMethodText, paymentMethod=$paymentMethod, paidAt=$paidAt, truckTypeGroupId=$truckTypeGroupId, jobTypeNamespace=$jobTypeNamespace, firstClientCompanyName=$firstClientCompanyName, price=$price, totalClientPrice=$totalClientPrice, truckTypeId=$truckTypeId, id=$recordId, clientName=$clientName, truckTypeName=$truckTypeName, startDate=$startDate, bidsCount=$bidsCount, isAccepted=$isAccepted, jobDetails=$jobDetails, jobTypeName=$jobTypeName, truckTypeImage=$truckTypeImage, groupJobsNumber=$groupJobsNumber, truckTypeGroupNamespace=$truckTypeGroupNamespace, viewPrice=$viewPrice, loadTypeName=$loadTypeName, jobId=$jobId, requestDate=$requestDate, minBidPrice=$minBidPrice, convoyMinBidPrice=$convoyMinBidPrice, jobStatusNamespace=$jobStatusNamespace, peltaZoReference=$peltaZoReference, jobLocation=$jobLocation, jobLocationLog=$jobLocationLog, isBiddingExpired=$isBiddingExpired, countFinished=$countFinished, countPending=$countPending, countInProgress=$countInProgress, isCasual=$isCasual, isTowing=$isTowing, truckTypeBox=$truckTypeBox, truckTypeSize=$truckTypeSize, invoice=$invoice, expireTimeInMilliseconds=$expireTimeInMilliseconds, canCancel=$canCancel)"
    }

}
