package profilerequest

import com.google.gson.annotations.SerializedName

/**
 * Client data to save; only the terms acceptance is sent.
 */
class CompanyProfileData {
    @SerializedName("accepted_terms_and_conditions") var termsAccepted: Boolean? = null
}
