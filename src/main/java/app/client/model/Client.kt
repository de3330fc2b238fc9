/*
 * Holds one client account record as read from JSON with Gson, each property bound to its
 * snake_case key by @SerializedName. Every property is nullable and defaults to null, so keys
 * absent from the payload leave null rather than failing the parse. Counts, amounts, day counts
 * and flags such as confirmed, isBlocked or isMobileVerified arrive as strings, so callers must
 * parse them themselves. Nested company, contact person, verification and registration
 * recommendation objects map to their own model types.
 */
package app.client.model

import app.model.client.ClientCompany
import app.model.client.ClientContactPerson
import app.model.client.ClientRegistrationRecommendation
import app.model.client.ClientVerification
import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson can use so that the defaults apply to missing keys. clientTrucksList and files are
 * List<Any?>, so Gson fills them with untyped values, for example maps for JSON objects. The key
 * client_truck_type differs from the property name clientTrucksList.
 */
data class Client(
  @SerializedName("tax_amount")
  val taxAmount: String? = null,
  @SerializedName("commercial_registration_no")
  val commercialRegistrationNo: String? = null,
  @SerializedName("bidding")
  val bidding: String? = null,
  @SerializedName("mobile_verified_at")
  val mobileVerifiedAt: String? = null,
  @SerializedName("tax_registration_number")
  val taxRegistrationNumber: String? = null,
  @SerializedName("confirmed")
  val confirmed: String? = null,
  @SerializedName("account_owner")
  val accountOwner: String? = null,
  @SerializedName("tax_file_number")
  val taxFileNumber: String? = null,
  @SerializedName("account_manager")
  val accountManager: String? = null,
  @SerializedName("profile_image")
  val profileImage: String? = null,
  @SerializedName("pay_due_days")
  val payDueDays: String? = null,
  @SerializedName("vat_amount")
  val vatAmount: String? = null,
  @SerializedName("credit_period")
  val creditPeriod: String? = null,
  @SerializedName("client_registration_recommendation")
  val clientRegistrationRecommendation: ClientRegistrationRecommendation? = null,
  @SerializedName("client_truck_type")
  val clientTrucksList: List<Any?>? = null,
  @SerializedName("client_verification")
  val clientVerification: ClientVerification? = null,
  @SerializedName("client_contact_person")
  val clientContactPerson: ClientContactPerson? = null,
  @SerializedName("id")
  val id: String? = null,
  @SerializedName("email")
  val email: String? = null,
  @SerializedName("jobs_count")
  val jobsCount: String? = null,
  @SerializedName("alternative_mobile")
  val alternativeMobile: String? = null,
  @SerializedName("client_company")
  val clientCompany: ClientCompany? = null,
  @SerializedName("account_lead")
  val accountLead: String? = null,
  @SerializedName("last_login")
  val lastLogin: String? = null,
  @SerializedName("jobs_limit")
  val jobsLimit: String? = null,
  @SerializedName("mobile")
  val mobile: String? = null,
  @SerializedName("is_freight_forwarder")
  val isFreightForwarder: String? = null,
  @SerializedName("is_mobile_verified")
  val isMobileVerified: String? = null,
  @SerializedName("rental")
  val rental: String? = null,
  @SerializedName("is_blocked")
  val isBlocked: String? = null,
  @SerializedName("account_lead_level")
  val accountLeadLevel: String? = null,
  @SerializedName("name")
  val name: String? = null,
  @SerializedName("files")
  val files: List<Any?>? = null,
  @SerializedName("google_fcm_id")
  val googleFcmId: String? = null,
  @SerializedName("client_code")
  val clientCode: String? = null
)
