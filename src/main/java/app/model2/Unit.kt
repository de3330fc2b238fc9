/*
 * Gson model that ties a driver, a tail and a truck into one unit, with the unit's own id, active
 * flag and creation time kept as strings.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Shares its simple name with kotlin.Unit. Inside this package the local class wins; other
 * packages need an explicit import to use it.
 */
data class Unit(
    @SerializedName("boarding_category")
    val boardingCategory: String? = null,
    @SerializedName("driver")
    val driver: Driver? = null,
    @SerializedName("tail")
    val tail: Tail? = null,
    @SerializedName("truck")
    val truck: Truck? = null,
    @SerializedName("active")
    val active: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("id")
    val id: String? = null,
)
