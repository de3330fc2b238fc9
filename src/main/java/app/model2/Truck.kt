/*
 * Gson model for a truck: its image, model, code, type and brand names and licence number, each a
 * nullable string mapped from the snake_case key above it.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Every default is null, so keys absent from the JSON stay null.
 */
data class Truck(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("truck_type_group_name")
    val truckTypeGroupName: String? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("truck_code")
    val truckCode: String? = null,
    @SerializedName("truck_type_name")
    val truckTypeName: String? = null,
    @SerializedName("truck_brand_name")
    val truckBrandName: String? = null,
    @SerializedName("license_number")
    val licenseNumber: String? = null,
)
