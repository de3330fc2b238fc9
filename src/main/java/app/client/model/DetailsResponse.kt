/*
 * Maps the client details JSON with Gson into nested classes. Every property is nullable with a
 * null default, so a key missing from the JSON leaves its property null instead of failing the
 * parse. Company fields appear twice: under data.client.company as public properties, and under
 * result.data as private ones read through getter functions.
 */
package app.client.model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in client's details: "status" and "data.client" feed the profile screen, and
 * "result.data" the company profile screen.
 */
class DetailsResponse(
    @SerializedName("status") val status: Status? = null,
    @SerializedName("data") val data: Data? = null,
    @SerializedName("result") private val result: CompanyResult? = null
) {
    /**
     * result is a private constructor property, so Kotlin generates no getter for it; this
     * function is its only accessor and is what Java callers see as getResult().
     */
    fun getResult(): CompanyResult? = result

    class Status(
        @SerializedName("success") val success: Boolean? = null,
        @SerializedName("message") val message: String? = null
    )

    class Data(@SerializedName("client") val client: ClientDetails? = null)

    class ClientDetails(
        @SerializedName("name") val name: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("mobile") val mobile: String? = null,
        @SerializedName("verification") val verification: Verification? = null,
        @SerializedName("company") val company: Company? = null
    )

    /**
     * mobileVerified is a var, so it can be changed after parsing; the other two flags stay as
     * parsed.
     */
    class Verification(
        @SerializedName("mobile_verified") var mobileVerified: Boolean? = null,
        @SerializedName("tax_verified") val taxVerified: Boolean? = null,
        @SerializedName("register_verified") val registerVerified: Boolean? = null
    )

    class Company(
        @SerializedName("name_en") val nameEnglish: String? = null,
        @SerializedName("name_ar") val nameArabic: String? = null,
        @SerializedName("mobile") val mobile: String? = null,
        @SerializedName("address") val address: String? = null
    )

    class CompanyResult(@SerializedName("data") private val data: CompanyData? = null) {
        fun getData(): CompanyData? = data
    }

    /**
     * Reads the same name_ar, name_en, mobile and address keys as Company, plus register_corporate
     * and taxable_corporate as Int, which stay null when those keys are absent.
     */
    class CompanyData(
        @SerializedName("name_ar") private val companyNameArabic: String? = null,
        @SerializedName("name_en") private val companyNameEnglish: String? = null,
        @SerializedName("mobile") private val mobileNumber: String? = null,
        @SerializedName("address") private val companyAddress: String? = null,
        @SerializedName("register_corporate") private val registerCorporate: Int? = null,
        @SerializedName("taxable_corporate") private val taxableCying: Int? = null
    ) {
        fun getCompanyNameArabic(): String? = companyNameArabic
        fun getCompanyNameEnglish(): String? = companyNameEnglish
        fun getMobileNumber(): String? = mobileNumber
        fun getCompanyAddress(): String? = companyAddress
        fun getRegisterCorporate(): Int? = registerCorporate
        fun getTaxableCying(): Int? = taxableCying
    }
}
