package org.drarolin.nca.requestnaqla.entity

import com.google.gson.annotations.SerializedName

/**
 * Entity class that represents Truck type
 */
data class TruckObject(
        @SerializedName("truck_type_id")
        var truckTypeId: String? = null,
        @SerializedName("numberOfJobs")
        var numberOfJobs: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("boxTitle")
        var boxTitle: String? = null
)
