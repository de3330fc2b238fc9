/*
 * Holds a client record that Gson reads from JSON, filling each private field by reflection from
 * the key named in its SerializedName. Every parameter defaults to null, so Kotlin emits a
 * no-argument constructor, and any key missing from the JSON leaves its field null. Only
 * acceptedTermsAndConditions is public; the rest show up only through the generated equals,
 * hashCode and toString.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

/**
 * Flags such as is_blocked or confirmed are typed String, so Gson keeps them as text: a JSON true
 * arrives as "true" and a number 1 as "1". The one Boolean field works the other way: Gson parses
 * a JSON string with Boolean.parseBoolean, so "true" gives true while "1" gives false. Elements of
 * clientTruckType and files are untyped, so objects inside them come back as maps and numbers as
 * Double.
 */
data class Client(

	@field:SerializedName("tax_amount")
	private val taxAmount: String? = null,

	@field:SerializedName("commercial_registration_no")
	private val commercialRegistrationNo: String? = null,

	@field:SerializedName("bidding")
	private val bidding: String? = null,

	@field:SerializedName("mobile_verified_at")
	private val mobileVerifiedAt: String? = null,

	@field:SerializedName("is_email_verified")
	private val isEmailVerified: String? = null,

	@field:SerializedName("tax_registration_number")
	private val taxRegistrationNumber: String? = null,

	@field:SerializedName("confirmed")
	private val confirmed: String? = null,

	@field:SerializedName("account_owner")
	private val accountOwner: String? = null,

	@field:SerializedName("client_truck_type")
	private val clientTruckType: List<Any?>? = null,

	@field:SerializedName("tax_file_number")
	private val taxFileNumber: String? = null,

	@field:SerializedName("account_manager")
	private val accountManager: String? = null,

	@field:SerializedName("profile_image")
	private val profileImage: String? = null,

	@field:SerializedName("client_registration_recommendation")
	private val clientRegistrationRecommendation: ClientRegistrationRecommendation? = null,

	@field:SerializedName("pay_due_days")
	private val payDueDays: String? = null,

	@field:SerializedName("vat_amount")
	private val vatAmount: String? = null,

	@field:SerializedName("credit_period")
	private val creditPeriod: String? = null,

	@field:SerializedName("client_contact_person")
	private val clientContactPerson: ClientContactPerson? = null,

	@field:SerializedName("id")
	private val id: String? = null,

	@field:SerializedName("client_verification")
	private val clientVerification: ClientVerification? = null,

	@field:SerializedName("email")
	private val email: String? = null,

	@field:SerializedName("jobs_count")
	private val jobsCount: String? = null,

	@field:SerializedName("alternative_mobile")
	private val alternativeMobile: String? = null,

	@field:SerializedName("client_company")
	private val clientCompany: ClientCompany? = null,

	@field:SerializedName("account_lead")
	private val accountLead: String? = null,

	@field:SerializedName("last_login")
	private val lastLogin: String? = null,

	@field:SerializedName("jobs_limit")
	private val jobsLimit: String? = null,

	@field:SerializedName("email_verification_code")
	private val emailVerificationCode: String? = null,

	@field:SerializedName("mobile")
	private val mobile: String? = null,

	@field:SerializedName("is_freight_forwarder")
	private val isFreightForwarder: String? = null,

	@field:SerializedName("email_verified_at")
	private val emailVerifiedAt: String? = null,

	@field:SerializedName("is_mobile_verified")
	private val isMobileVerified: String? = null,

	@field:SerializedName("rental")
	private val rental: String? = null,

	@field:SerializedName("is_blocked")
	private val isBlocked: String? = null,

	@field:SerializedName("accepted_terms_and_conditions")
	val acceptedTermsAndConditions: Boolean? = null,

	@field:SerializedName("account_lead_level")
	private val accountLeadLevel: String? = null,

	@field:SerializedName("name")
	private val name: String? = null,

	@field:SerializedName("files")
	private val files: List<Any?>? = null,

	@field:SerializedName("google_fcm_id")
	private val googleFcmId: String? = null,

	@field:SerializedName("client_code")
	private val clientCode: String? = null
)
