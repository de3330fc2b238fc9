/*
 * Holds one tracked location sample for a driver and job, with motion and battery readings;
 * lastPoint defaults to false and every other field to null.
 */
package app.tracking

data class LocationPoint(
    var latitude: Double? = null,
    var longitude: Double? = null,
    var driver_id: String? = null,
    var job_id: String? = null,
    var time: Long? = null,
    var speed: Float? = null,
    var accuracy: Float? = null,
    var bearing: Float? = null,
    var batteryPercentage: Int? = null,
    var lastPoint: Boolean? = false,
)
