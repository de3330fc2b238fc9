/*
 * Carries a company record that Gson reads from JSON, with each field bound to the snake_case key
 * named in its annotation.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

/**
 * Every property, ids and volumes included, is a nullable String defaulting to null, so a missing
 * key leaves null instead of failing.
 */
data class ClientCompany(

    @field:SerializedName("career_id")
    val careerId: String? = null,

    @field:SerializedName("volume_per_time")
    val volumePerTime: String? = null,

    @field:SerializedName("website")
    val website: String? = null,

    @field:SerializedName("address")
    val address: String? = null,

    @field:SerializedName("phone")
    val phone: String? = null,

    @field:SerializedName("name_ar")
    val nameAr: String? = null,

    @field:SerializedName("mobile")
    val mobile: String? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("logistics_volume")
    val logisticsVolume: String? = null,

    @field:SerializedName("email")
    val email: String? = null,

    @field:SerializedName("name_en")
    val nameEn: String? = null,

    @field:SerializedName("city_id")
    val cityId: String? = null
)
