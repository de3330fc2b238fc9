package app.destination.adapter

import android.view.View
import app.job.model.JobGroupItem
import app.jobs.JobClickListener
import app.jobs.JobListAdapter2

/** Tap on a not yet priced booking row: hands the job group to the list's listener. */
class RecentItemClickListener @JvmOverloads constructor(
    private val listener: Any,
    private val job: JobGroupItem,
    private val kind: Int = 0
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (listener) {
            is JobClickListener -> listener.onJobClick(job)
            is JobListAdapter2.JobItemListener -> listener.onJobClick(job)
        }
    }
}
