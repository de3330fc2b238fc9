/*
 * Finds a summary row's views once per holder. The title labels stay private, while the job-count
 * and weight value views are exposed for binding code to fill.
 */
package drarolin.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R

class JobsSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)
    private val summaryTitle = itemView.findViewById<TextView>(R.id.drarolin_details_title)
    private val jobsTitle = itemView.findViewById<TextView>(R.id.total_number_of_jobs_tv)
    private val weightTitle = itemView.findViewById<TextView>(R.id.total_weight_of_jobs_tv)
    /**
     * Platform-typed, so a missing id shows up only when the view is used.
     */
    internal val jobsValue = itemView.findViewById<TextView>(R.id.jobs_value_tv)
    internal val weightValue = itemView.findViewById<TextView>(R.id.weight_value_tv)
}
