/*
 * Gson fills this data class from a client JSON object, and the client_company,
 * client_contact_person and client_verification keys nest ClientCompany, ClientContactPerson and
 * ClientVerification inside it. Every property defaults to null, so a missing or JSON-null key
 * leaves null instead of failing. Callers can read only mobile, name, email, clientVerification
 * and acceptedTermsAndConditions, and email can be reassigned after parsing.
 */
package app.signin.response

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor that Gson can
 * call before it sets fields by reflection. Private properties still count in the generated
 * equals, hashCode and toString, so two clients that differ only in jobsCount are unequal.
 * Numeric-looking values such as tax_amount are typed String. client_truck_type is untyped, so its
 * elements are whatever Gson produces for plain JSON values. acceptedTermsAndConditions has three
 * states: true, false, or null when absent.
 */
data class Client(
    @SerializedName("tax_amount")
    private val taxAmount: String? = null,
    @SerializedName("alternative_mobile")
    private val alternativeMobile: String? = null,
    @SerializedName("client_company")
    private val clientCompany: ClientCompany? = null,
    @SerializedName("account_lead")
    private val accountLead: String? = null,
    @SerializedName("commercial_registration_no")
    private val commercialRegistrationNo: String? = null,
    @SerializedName("last_login")
    private val lastLogin: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("is_freight_forwarder")
    private val isFreightForwarder: String? = null,
    @SerializedName("tax_registration_number")
    private val taxRegistrationNumber: String? = null,
    @SerializedName("confirmed")
    private val confirmed: String? = null,
    @SerializedName("account_owner")
    private val accountOwner: String? = null,
    @SerializedName("tax_file_number")
    private val taxFileNumber: String? = null,
    @SerializedName("is_blocked")
    private val isBlocked: String? = null,
    @SerializedName("account_manager")
    private val accountManager: String? = null,
    @SerializedName("profile_image")
    private val profileImage: String? = null,
    @SerializedName("pay_due_days")
    private val payDueDays: String? = null,
    @SerializedName("vat_amount")
    private val vatAmount: String? = null,
    @SerializedName("account_lead_level")
    private val accountLeadLevel: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("credit_period")
    private val creditPeriod: String? = null,
    @SerializedName("client_contact_person")
    private val clientContactPerson: ClientContactPerson? = null,
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("client_code")
    private val clientCode: String? = null,
    @SerializedName("client_verification")
    val clientVerification: ClientVerification? = null,
    @SerializedName("jobs_limit")
    private var jobsLimit: String? = null,
    @SerializedName("jobs_count")
    private var jobsCount: String? = null,
    @SerializedName("client_truck_type")
    private val clientTrucksList: List<Any?>? = null,
    @SerializedName("accepted_terms_and_conditions")
    val acceptedTermsAndConditions: Boolean? = null
)
