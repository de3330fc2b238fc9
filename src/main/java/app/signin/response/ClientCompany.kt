/*
 * Gson maps the nested client_company object onto this class. All nine fields are private nullable
 * strings, left null when a key is absent.
 */
package app.signin.response

import com.google.gson.annotations.SerializedName

/**
 * Arabic and English names arrive as separate keys, name_ar and name_en. The private fields are
 * visible outside only through equals, hashCode and toString.
 */
data class ClientCompany(
    @SerializedName("career_id")
    private val careerId: String? = null,
    @SerializedName("address")
    private val address: String? = null,
    @SerializedName("phone")
    private val phone: String? = null,
    @SerializedName("name_ar")
    private val nameAr: String? = null,
    @SerializedName("mobile")
    private val mobile: String? = null,
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("email")
    private val email: String? = null,
    @SerializedName("name_en")
    private val nameEn: String? = null,
    @SerializedName("city_id")
    private val cityId: String? = null
)
