/*
 * Carries the created job's ids, its invoice and the total client price.
 */
package org.drarolin.nca.requestnaqla.entity.requestnaqla.response

import app.model2.Invoice
import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON leaves its field null, so read each one null-safely.
 */
data class ResponseData(

	@field:SerializedName("total_client_price")
	val totalClientPrice: Double? = null,

	@field:SerializedName("job_group_id")
	val jobGroupId: String? = null,

	@field:SerializedName("job_id")
	val jobId: String? = null,

	@field:SerializedName("invoice")
	val invoice: Invoice? = null,

)
