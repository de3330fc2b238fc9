/*
 * Describes one job location, with properties that Gson maps to snake_case JSON keys.
 */
package org.drarolin.nca.requestnaqla.entity.requestnaqla.request

import com.google.gson.annotations.SerializedName

/**
 * Every property, including latitude, longitude, is_fav and the ids, is a mutable nullable String
 * defaulting to null. As a result, values are serialized as JSON strings rather than numbers or
 * booleans.
 */
data class JobLocationItem(
    @field:SerializedName("contact_name")
    var contactName: String? = null,

    @field:SerializedName("address")
    var address: String? = null,

    @field:SerializedName("latitude")
    var latitude: String? = null,

    @field:SerializedName("name")
    var name: String? = null,

    @field:SerializedName("is_fav")
    var isFav: String? = null,

    @field:SerializedName("description")
    var description: String? = null,

    @field:SerializedName("time")
    var time: String? = null,

    @field:SerializedName("contact_number")
    var contactNumber: String? = null,

    @field:SerializedName("longitude")
    var longitude: String? = null,

    @field:SerializedName("client_destination_id")
    var clientDestinationId: String? = null,

    @field:SerializedName("location_type_id")
    var  locationTypeId: String? = null
)
