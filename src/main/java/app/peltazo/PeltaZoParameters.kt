/*
 * Carries a job id and kiosk_payment_reference as the parameters of SavePeltaZoNumberRequest.
 */
package app.peltazo

import com.google.gson.annotations.SerializedName

data class PeltaZoParameters(
    @SerializedName("job_id")
    val jobId: String? = null,
    @SerializedName("kiosk_payment_reference")
    val peltaZoReference: String? = null
)
