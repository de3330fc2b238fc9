package app.util

import app.model2.JobLocationItem
import app.model2.JobResponseData

/**
 * The job's locations by position.
 */
object JobLocations {
    /** The location at [index], or null when the job has no location there. */
    @JvmStatic
    fun get(data: JobResponseData, index: Int): JobLocationItem? = data.jobLocation?.getOrNull(index)
}
