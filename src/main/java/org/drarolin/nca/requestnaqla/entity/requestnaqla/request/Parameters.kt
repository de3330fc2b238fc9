/*
 * Holds a job request's fields for Gson to write as JSON, each under its @SerializedName key
 * rather than its Kotlin name.
 */
package org.drarolin.nca.requestnaqla.entity.requestnaqla.request

import app.callbacks3.RequestState.RequestAccessory
import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var defaulting to null, so callers set only what they need; counts and
 * weights are strings, and keys mix styles like "JobLocation" and "load_type_id".
 */
data class Parameters(

		@SerializedName("device_version")
	var deviceVersion: String?=null,

	@SerializedName("commodity")
	var commodity:  List<String>?=null,

	@SerializedName("JobLocation")
	var jobLocation: List<JobLocationItem>?=null,

	@SerializedName("load_type_id")
	var loadTypeId: String? = null,

	@SerializedName("number_of_jobs")
	var numberOfJobs: String? = null,

	@SerializedName("truck_type_id")
	var truckTypeId: String? = null,

	@SerializedName("JobAccessory")
	var JobAccessory:ArrayList<RequestAccessory>?= null,

	@SerializedName("device_type")
	var deviceType: String? = null,

	@SerializedName("job_level_namespace")
	var jobLevelNamespace: String? = null,

	@SerializedName("weight_in_tons")
	var weightInTons: String?=null,

	@SerializedName("weight")
	var weight: String?=null,

)
