package app.jobs

import app.job.model.JobGroupItem

/**
 * Callback for a tapped job group.
 */
interface JobClickListener {
    fun onJobClick(job: JobGroupItem)

    /** The "more" row after the recent groups was tapped. */
    fun onMoreClicked()
}
