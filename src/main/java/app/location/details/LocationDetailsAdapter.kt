/*
 * Shows a job's location history as a list whose rows differ by entry: log-only entries, and
 * locations whose status is pending, current or finished. getItemViewType picks the type from each
 * entry, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts
 * the holder back to that class and fills it, so all three must agree on the same type numbers.
 * Finished rows embed a nested list of their own log lines through LocationLogAdapter. The entry
 * list is fixed at construction and read by position on every call.
 */
package app.location.details

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.JobLocationLogItem
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

/**
 * The list itself must be non-null once the adapter is asked for counts or view types, since both
 * dereference it with !!; single entries may be null.
 */
class LocationDetailsAdapter(private val entries: List<JobLocationLogItem?>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Type numbers for the three location statuses; 0 is used as a literal for log-only rows and
     * must not collide with these.
     */
    private val pendingType = 1
    private val currentType = 2
    private val finishedType = 3

    override fun getItemCount(): Int {
        return entries!!.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = entries?.get(position)
        // View type 0: an entry that only carries log lines and no location
        if (item?.jobLog != null && item.jobLog!!.isNotEmpty() && item.jobLocation == null) {
            // An entry that has both log lines and a location falls through to the status check
            // below.
            return 0
        }
        // Example: a location with status "finished" yields 3, which onCreateViewHolder maps to
        // FinishedLocationViewHolder. Matching is exact and case-sensitive, so "Finished", a null
        // status, a null entry or an entry with neither a location nor log lines reaches the
        // throw.
        return when (entries!![position]?.jobLocation?.jobLocationStatus) {
            "pending" -> {
                pendingType
            }
            "current" -> {
                currentType
            }
            "finished" -> {
                finishedType
            }
            else -> {
                throw IllegalStateException("Unknown ViewType ${entries[position]?.jobLocation?.jobLocationStatus}")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = entries?.get(position)
        // Branches on the holder's own view type rather than recomputing it, so the cast in each
        // branch matches what onCreateViewHolder built.
        when (holder.itemViewType) {
            0 -> {
                (holder as ActionLogViewHolder).apply {
                    // Only the first log line of a log-only entry is shown; the rest are ignored.
                    val log = item?.jobLog?.get(0)
                    if (log != null) {
                        actionName.text = log.name
                        dateTime.text = log.createdAt
                    }
                }
            }
            pendingType -> {
                (holder as PendingLocationViewHolder).apply {
                    if (item != null) {
                        // let runs even when jobLocation is null, so every text view is still
                        // assigned, to null, and text left by a recycled holder is cleared.
                        entries?.get(bindingAdapterPosition)?.jobLocation.let { jobLocation ->
                            locationType.text = jobLocation?.locationTypeLabel
                            // The address name is preferred; the raw address is used only when the
                            // name is null or empty.
                            if (!jobLocation?.addressName.isNullOrEmpty()) {
                                address.text = jobLocation?.addressName
                            } else {
                                address.text = jobLocation?.address
                            }
                            dateTime.text = jobLocation?.time
                            name.text = jobLocation?.contactName
                            phone.text = jobLocation?.contactNumber
                        }
                        // The final row gets its own icon and no connecting dashes. Because
                        // holders are recycled, the else branch restores the icon and lower dash
                        // captured at creation; without it, a holder that once showed the last row
                        // would keep that look.
                        if (bindingAdapterPosition == entries!!.size - 1) {
                            locationImage.setImageResource(R.drawable.ic_last_location_black)
                            dashVerticalImage.visibility = View.GONE
                            dashVerticalTopImage.visibility = View.GONE
                        } else {
                            locationImage.setImageDrawable(defaultLocationImage)
                            dashVerticalImage.visibility = defaultDashVisibility
                        }
                        if (!entries[bindingAdapterPosition]?.jobLocation?.jobLocationStatus.equals("current")) {
                            dashVerticalTopImage.visibility = View.GONE
                        }
                    }
                }
            }
            currentType -> {
                (holder as CurrentLocationViewHolder).apply {
                    if (item != null) {
                        // Same text fill as the pending branch, without the icon and dash
                        // handling.
                        item.jobLocation.let { jobLocation ->
                            locationType.text = jobLocation?.locationTypeLabel
                            if (!jobLocation?.addressName.isNullOrEmpty()) {
                                address.text = jobLocation?.addressName
                            } else {
                                address.text = jobLocation?.address
                            }
                            dateTime.text = jobLocation?.time
                            name.text = jobLocation?.contactName
                            phone.text = jobLocation?.contactNumber
                        }
                    }
                }
            }
            finishedType -> {
                (holder as FinishedLocationViewHolder).apply {
                    if (item != null) {
                        item.jobLocation.let { jobLocation ->
                            locationType.text = jobLocation?.locationTypeLabel
                            if (!jobLocation?.addressName.isNullOrEmpty()) {
                                address.text = jobLocation?.addressName
                            } else {
                                address.text = jobLocation?.address
                            }
                            dateTime.text = jobLocation?.time
                            // Each bind builds a fresh nested adapter and layout manager for this
                            // entry's log lines, replacing whatever a recycled holder showed
                            // before; jobLog must be non-null here because LocationLogAdapter's
                            // count dereferences it.
                            val locationLogAdapter = LocationLogAdapter(item.jobLog)
                            val linearLayoutManager =
                                LinearLayoutManager(
                                    DrarolinApp.getInstance(),
                                    RecyclerView.VERTICAL,
                                    false
                                )
                            linearLayoutManager.setOrientation(
                                RecyclerView.VERTICAL
                            )
                            logRecyclerView.layoutManager = linearLayoutManager
                            logRecyclerView.adapter = locationLogAdapter
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Maps each type number to its layout and holder; getItemViewType returns only 0 to 3
            // or throws first, so the else branch is not reached from it.
            0 -> {
                ActionLogViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_location_status_details_log, parent, false)
                )
            }
            pendingType -> {
                PendingLocationViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pending_location_details, parent, false)
                )
            }
            currentType -> {
                CurrentLocationViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_location_status_details_current, parent, false)
                )
            }
            finishedType -> {
                FinishedLocationViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_location_details_finished, parent, false)
                )
            }
            else -> throw NullPointerException()
        }
    }

    class PendingLocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val locationImage: ImageView = itemView.findViewById(R.id.location_img)
        val dashVerticalImage: View = itemView.findViewById(R.id.dash_vertical_img)
        val dashVerticalTopImage: View = itemView.findViewById(R.id.dash_vertical_top_img)
        /**
         * Read from the freshly inflated layout before any bind, so these hold the layout's own
         * defaults, which onBindViewHolder restores for rows that are not last.
         */
        val defaultLocationImage: Drawable? = locationImage.drawable
        val defaultDashVisibility: Int = dashVerticalImage.visibility
        val locationType: TextView = itemView.findViewById(R.id.location_type_tv)
        val address: TextView = itemView.findViewById(R.id.address_tv)
        val dateTime: TextView = itemView.findViewById(R.id.date_time_tv)
        val name: TextView = itemView.findViewById(R.id.name_tv)
        val phone: TextView = itemView.findViewById(R.id.phone_tv)
    }

    class CurrentLocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val locationType: TextView = itemView.findViewById(R.id.location_type_tv)
        val address: TextView = itemView.findViewById(R.id.address_tv)
        val dateTime: TextView = itemView.findViewById(R.id.date_time_tv)
        val name: TextView = itemView.findViewById(R.id.name_tv)
        val phone: TextView = itemView.findViewById(R.id.phone_tv)
    }

    /**
     * Has no name or phone views; its logRecyclerView receives a new adapter on every bind.
     */
    class FinishedLocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val locationType: TextView = itemView.findViewById(R.id.location_type_tv)
        val address: TextView = itemView.findViewById(R.id.address_tv)
        val dateTime: TextView = itemView.findViewById(R.id.date_time_tv)
        val logRecyclerView: RecyclerView = itemView.findViewById(R.id.log_recycler_view)
    }

    /**
     * Holder for log-only rows, showing one log line's name and creation time.
     */
    class ActionLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val actionName: TextView = itemView.findViewById(R.id.action_name_tv)
        val dateTime: TextView = itemView.findViewById(R.id.date_time_tv)
    }
}
