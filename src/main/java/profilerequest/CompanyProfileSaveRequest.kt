package profilerequest

import com.google.gson.annotations.SerializedName

/**
 * client/save request: userType and action name the server operation, data the values to save.
 */
class CompanyProfileSaveRequest {
    @SerializedName("controller") var userType: String? = null
    @SerializedName("action") var action: String? = null
    @SerializedName("parameters") var data: CompanyProfileData? = null
}
