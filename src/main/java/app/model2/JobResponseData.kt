/*
 * Describes one job as it arrives in JSON, for Gson to fill by reflection. Each @SerializedName
 * gives the wire key for the property below it, so renaming a property leaves parsing unchanged,
 * but editing a key string stops that value from being read. The job log, locations, rate,
 * invoice, job details and unit are parsed into their own model types in turn. Dates, the price
 * and the expiry time arrive as strings and are left for callers to parse.
 */
package app.model2

import app.jobs2.JobDetails
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so on the JVM Kotlin also emits a no-argument
 * constructor. Gson uses it, and any key missing from the JSON keeps its default: null for most
 * properties and false for canCancel. Properties typed Any? or List<Any?>, such as jobEndedAt and
 * expectedJobLog, get whatever Gson builds for that JSON value, for example a String, a Double for
 * any number, a map or a list. The type Unit here is the data class of that name in this package,
 * not kotlin.Unit. peltaZoReference is read from the kiosk_payment_reference key.
 */
data class JobResponseData(
    @SerializedName("end_date")
    val endDate: String? = null,
    @SerializedName("job_group_code")
    val jobGroupCode: String? = null,
    @SerializedName("job_accessory_count")
    val jobAccessoryCount: Int? = null,
    @SerializedName("load_type_id")
    val loadTypeId: String? = null,
    @SerializedName("truck_type_group_id")
    val truckTypeGroupId: String? = null,
    @SerializedName("job_type_namespace")
    val jobTypeNamespace: String? = null,
    @SerializedName("firstClientCompanyName")
    val firstClientCompanyName: String? = null,
    @SerializedName("job_status_name")
    val jobStatusName: String? = null,
    @SerializedName("job_status_group_name")
    val jobStatusGroupName: String? = null,
    @SerializedName("job_log")
    val jobLog: List<JobLogItem>? = null,
    @SerializedName("expected_job_log")
    val expectedJobLog: List<Any?>? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("truck_type_id")
    val truckTypeId: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("job_code")
    val jobCode: String? = null,
    @SerializedName("client_name")
    val clientName: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("truck_type_name")
    val truckTypeName: String? = null,
    @SerializedName("truck_type_image")
    val truckTypeImage: String? = null,
    @SerializedName("job_accessories")
    val jobAccessories: List<Any?>? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("job_status_namespace")
    val jobStatusNamespace: String? = null,
    @SerializedName("kiosk_payment_reference")
    val peltaZoReference: String? = null,
    @SerializedName("job_status_group_namespace")
    val jobStatusGroupNamespace: String? = null,
    @SerializedName("job_details")
    val jobDetails: JobDetails? = null,
    @SerializedName("job_type_name")
    val jobTypeName: String? = null,
    @SerializedName("job_status_date")
    val jobStatusDate: String? = null,
    @SerializedName("truck_type_group_namespace")
    val truckTypeGroupNamespace: String? = null,
    @SerializedName("view_price")
    val viewPrice: Boolean? = null,
    @SerializedName("total_client_price")
    val totalClientPrice: Double? = null,
    @SerializedName("payment_method_text")
    val paymentMethodText: String? = null,
    @SerializedName("payment_method")
    val paymentMethod: String? = null,
    @SerializedName("paid_at")
    val paidAt: String? = null,
    @SerializedName("load_type_name")
    val loadTypeName: String? = null,
    @SerializedName("unit")
    val unit: Unit? = null,
    @SerializedName("job_group_id")
    val jobGroupId: String? = null,
    @SerializedName("job_status_id")
    val jobStatusId: String? = null,
    @SerializedName("request_date")
    val requestDate: String? = null,
    @SerializedName("job_ended_at")
    val jobEndedAt: Any? = null,
    @SerializedName("job_level")
    val jobLevel: String? = null,
    @SerializedName("job_location")
    val jobLocation: List<JobLocationItem>? = null,
    @SerializedName("job_location_log")
    val jobLocationLog: List<JobLocationLogItem>? = null,
    @SerializedName("job_started_at")
    val jobStartedAt: String? = null,
    @SerializedName("rate")
    val rate: Rate? = null,
    @SerializedName("is_casual")
    val isCasual: Boolean? = null,
    @SerializedName("truck_type_box")
    val truckTypeBox: String? = null,
    @SerializedName("truck_type_size")
    val truckTypeSize: String? = null,
    @SerializedName("invoice")
    val invoice: Invoice? = null,
    @SerializedName("expire_time_in_milliseconds")
    val expireTimeInMilliseconds: String? = null,
    @SerializedName("can_cancel")
    val canCancel: Boolean = false,
) {
    // Replaces the generated data-class string, so the output is labelled ResponseData. It lists
    // the properties in constructor order, prints nested values such as jobLog or unit through
    // their own toString, and shows absent ones as null. equals, hashCode and copy stay generated
    // and are not affected by this override. A property added to the constructor shows up here
    // only if it is also added to this template.
    override fun toString(): String =
        "ResponseData(endDate=$endDate, jobGroupCode=$jobGroupCode, jobAccessoryCount=$jobAccessoryCount" +
            ", loadTypeId=$loadTypeId, truckTypeGroupId=$truckTypeGroupId, jobTypeNamespace=$jobTypeNamespace" +
            ", firstClientCompanyName=$firstClientCompanyName, jobStatusName=$jobStatusName" +
            ", jobStatusGroupName=$jobStatusGroupName, jobLog=$jobLog, expectedJobLog=$expectedJobLog" +
            ", price=$price, truckTypeId=$truckTypeId, id=$id, jobCode=$jobCode, clientName=$clientName" +
            ", createdAt=$createdAt, truckTypeName=$truckTypeName, truckTypeImage=$truckTypeImage" +
            ", jobAccessories=$jobAccessories, startDate=$startDate, jobStatusNamespace=$jobStatusNamespace" +
            ", peltaZoReference=$peltaZoReference, jobStatusGroupNamespace=$jobStatusGroupNamespace" +
            ", jobDetails=$jobDetails, jobTypeName=$jobTypeName, jobStatusDate=$jobStatusDate" +
            ", truckTypeGroupNamespace=$truckTypeGroupNamespace, viewPrice=$viewPrice" +
            ", totalClientPrice=$totalClientPrice, paymentMethodText=$paymentMethodText" +
            ", paymentMethod=$paymentMethod, paidAt=$paidAt, loadTypeName=$loadTypeName, unit=$unit" +
            ", jobGroupId=$jobGroupId, jobStatusId=$jobStatusId, requestDate=$requestDate" +
            ", jobEndedAt=$jobEndedAt, jobLevel=$jobLevel, jobLocation=$jobLocation" +
            ", jobLocationLog=$jobLocationLog, jobStartedAt=$jobStartedAt, rate=$rate, isCasual=$isCasual" +
            ", truckTypeBox=$truckTypeBox, truckTypeSize=$truckTypeSize, invoice=$invoice" +
            ", expireTimeInMilliseconds=$expireTimeInMilliseconds, canCancel=$canCancel)"
}
