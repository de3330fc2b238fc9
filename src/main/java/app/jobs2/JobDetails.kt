/*
 * Carries the cargo and container details that Gson reads from a job's "job_details" object, each
 * property bound to the JSON key in its SerializedName. The booking codes, container numbers,
 * shipping lines, description and special cases are private, so callers can read only the
 * commodity list, unit number, load weight and load-type name and image. Every property still
 * takes part in equals, hashCode and toString. Every value defaults to null, so an absent key
 * reads as null.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

class JobDetails {
    /**
     * List elements are CommodityItem values, so list equality compares them pairwise in order
     * through CommodityItem.equals.
     */
    @SerializedName("commodity")
    val commodity: ArrayList<CommodityItem>? = null

    @SerializedName("first_booking_code")
    private val firstBookingCode: String? = null

    @SerializedName("unit_number")
    val unitNumber: String? = null

    @SerializedName("first_container_number")
    private val firstContainerNumber: String? = null

    @SerializedName("second_shipping_line")
    private val secondShippingLine: String? = null

    @SerializedName("first_shipping_line")
    private val firstShippingLine: String? = null

    @SerializedName("second_container_number")
    private val secondContainerNumber: String? = null

    /**
     * Load weight arrives as text, not a number, so any arithmetic needs the caller to parse it
     * first.
     */
    @SerializedName("load_weight")
    val loadWeight: String? = null

    @SerializedName("description")
    private val description: String? = null

    @SerializedName("special_cases")
    private val specialCases: String? = null

    @SerializedName("second_booking_code")
    private val secondBookingCode: String? = null

    @SerializedName("load_type_name")
    val loadTypeName: String? = null

    @SerializedName("load_type_image")
    val loadTypeImage: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobDetails) return false

        if (commodity != other.commodity) return false
        if (firstBookingCode != other.firstBookingCode) return false
        if (unitNumber != other.unitNumber) return false
        if (firstContainerNumber != other.firstContainerNumber) return false
        if (secondShippingLine != other.secondShippingLine) return false
        if (firstShippingLine != other.firstShippingLine) return false
        if (secondContainerNumber !=other.secondContainerNumber) return false
        if (loadWeight !=other.loadWeight) return false
        if (description !=other.description) return false
        if (specialCases !=other.specialCases) return false
        if (secondBookingCode !=other.secondBookingCode) return false
        if (loadTypeName !=other.loadTypeName) return false
        if (loadTypeImage !=other.loadTypeImage) return false

        return true
    }

    /**
     * Calls hashCode on the nullable list directly; Kotlin's Any?.hashCode extension yields 0 for
     * null, matching the ?: 0 fallback used for the strings. Each step multiplies by 31 and adds
     * the next field, wrapping on Int overflow; for example a lone non-null unitNumber with hash h
     * ends as h times 31 to the tenth power.
     */
    override fun hashCode(): Int {
        var result = commodity.hashCode()
        result = 31 * result + (firstBookingCode?.hashCode() ?: 0)
        result = 31 * result + (unitNumber?.hashCode() ?: 0)
        result = 31 * result + (firstContainerNumber?.hashCode() ?: 0)
        result = 31 * result + (secondShippingLine?.hashCode() ?: 0)
        result = 31 * result + (firstShippingLine?.hashCode() ?: 0)
        result = 31 * result + (secondContainerNumber?.hashCode() ?: 0)
        result = 31 * result + (loadWeight?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (specialCases?.hashCode() ?: 0)
        result = 31 * result + (secondBookingCode?.hashCode() ?: 0)
        result = 31 * result + (loadTypeName?.hashCode() ?: 0)
        result = 31 * result + (loadTypeImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JobDetails(commodity=$commodity, firstBookingCode=$firstBookingCode, unitNumber=$unitNumber, firstContainerNumber=$firstContainerNumber, secondShippingLine=$secondShippingLine, firstShippingLine=$firstShippingLine, secondContainerNumber=$secondContainerNumber, loadWeight=$loadWeight, description=$description, specialCases=$specialCases, secondBookingCode=$secondBookingCode, loadTypeName=$loadTypeName, loadTypeImage=$loadTypeImage)"
    }

}
