/*
 * Shows job groups in a RecyclerView using four row kinds: a loading row, a "more" row, a priced
 * card and an unpriced card. getItemViewType sorts each entry of the jobs list into one of those
 * kinds. onCreateViewHolder inflates the layout and holder for that kind, and onBindViewHolder
 * casts the holder back by the same code and fills it. The jobs list is the adapter's live backing
 * store, and submitList diffs it against new data before replacing its contents in place. Row and
 * button clicks go to the JobClickListener, either through per-row listener objects or through
 * onMoreClicked.
 */
package app.location.details

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.contacts.RecentContactDiffCallback
import app.destination.adapter.PricedItemClickListener
import app.destination.adapter.RecentItemClickListener
import app.job.model.JobGroupItem
import app.jobs.JobClickListener
import app.ui.binding.PricedDrarolinBinding
import app.ui.binding.RecentDrarolinBinding
import app.util.DateUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.drarolin.nca.R

/**
 * The caller's ArrayList is used directly as the backing store, so changes the caller makes to it
 * outside submitList only show after this adapter is notified of them.
 */
class JobListAdapter(
        val activity: Activity,
        val jobs: ArrayList<JobGroupItem>,
        val listener: JobClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values must differ from each other and from 0, which RecentDrarolinViewHolder.ITEM_TYPE
     * uses for unpriced rows. A clash would send a row to the wrong holder cast.
     */
    private val viewTypePriced = 1
    /**
     * Marks the placeholder row shown while more jobs are being fetched.
     */
    private val viewTypeLoading = 22
    /**
     * Marks the trailing row that asks the listener to load more.
     */
    private val viewTypeMore = 23
    override fun getItemCount(): Int {
        return jobs.size
    }

    /**
     * The checks run in order, so the loading and more flags win over price. An entry flagged as
     * loading with a price of 25.0 still gets viewTypeLoading. A price of 0.0, a negative price or
     * a null price all fall through to the unpriced type.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            jobs[position].isLoadingItem -> {
                viewTypeLoading
            }
            jobs[position].isMoreItem -> {
                viewTypeMore
            }
            (jobs[position].totalClientPrice != null) && (jobs[position].totalClientPrice!! > 0.0) -> {
                viewTypePriced
            }
            else -> {
                RecentDrarolinViewHolder.ITEM_TYPE
            }
        }
    }

    /**
     * The holder was built by onCreateViewHolder for this same type code, so each cast below
     * matches the holder class created for that code.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val jobGroup = jobs[position]
        when (holder.itemViewType) {
            viewTypePriced -> {
                holder as PricedDrarolinViewHolder
                // Prefixes the group code with a hash, so code 512 shows as "#512".
                holder.binding.jobCode.text = StringBuilder().append('#').append(jobGroup.jobGroupCode).toString()
                holder.binding.statusText.text = jobGroup.groupStatusName
                holder.binding.createdAt.text = jobGroup.createdAt?.let { DateUtils.formatTimeWithAmPm(it) }
                // The count comes from jobDetails.quantity when jobDetails is present, otherwise
                // from groupJobsNumber, falling back to totalJobsNumber. Whichever source is
                // chosen must be non-null. The value is shown as text and is also parsed as an
                // integer below.
                val count = if (jobGroup.jobDetails != null) jobGroup.jobDetails!!.quantity!!
                    else jobGroup.groupJobsNumber ?: jobGroup.totalJobsNumber!!
                // A truck type namespace containing "container" switches the label to a container
                // count. Any other namespace, including a null one treated as empty, uses the
                // truck plural label.
                if (jobGroup.truckTypeGroupNamespace.orEmpty().contains("container")) {
                    holder.binding.trucksText.text = activity.getString(R.string.num_of_containers)
                    holder.binding.trucksNumber.text = count
                } else {
                    // The parsed count picks the plural form, so "1" and "3" can select different
                    // label strings.
                    holder.binding.trucksText.text =
                        activity.resources.getQuantityString(
                            R.plurals.trucks_label_plural,
                            count.toInt()
                        )
                    holder.binding.trucksNumber.text = count
                }
                // This repeats the rule used in getItemViewType, so a row bound as priced shows
                // the price. For example, 1234.5 is formatted as "1234.50" in the default locale,
                // followed by a space and the currency string.
                if (jobGroup.totalClientPrice != null && jobGroup.totalClientPrice!! > 0) {
                    holder.binding.price.text = String.format(
                        "%.2f",
                        jobGroup.totalClientPrice
                    ) + " " + activity.resources.getString(R.string.currency)
                }
                holder.binding.typeAndCode.text = jobGroup.truckTypeName ?: ""
                // The first location fills the start fields and the last one fills the end fields.
                // With a single location, both show that same entry.
                if (jobGroup.jobLocation != null && jobGroup.jobLocation!!.isNotEmpty()) {
                    val location = jobGroup.jobLocation?.get(0)
                    holder.binding.startLabel.text = String.format(
                        "%s %s",
                        activity.getString(R.string.starting_lable),
                        location?.locationTypeName
                    )
                    // The address name is shown when it is set and non-empty; otherwise the raw
                    // address is used.
                    holder.binding.startAddress.text =
                        if (location?.addressName.isNullOrEmpty()) location?.address else location?.addressName
                    val locationTemp = jobGroup.jobLocation?.get(jobGroup.jobLocation!!.size - 1)
                    holder.binding.lastLabel.text = String.format(
                        "%s %s",
                        activity.getString(R.string.last_lable),
                        locationTemp?.locationTypeName
                    )
                    holder.binding.endAddress.text =
                        if (locationTemp?.addressName.isNullOrEmpty()) locationTemp?.address else locationTemp?.addressName
                } else {
                    // Recycled holders may still show a previous job's addresses, so a job with no
                    // locations explicitly resets the labels and clears both addresses.
                    holder.binding.startLabel.text = activity.getString(R.string.starting_lable)
                    holder.binding.startAddress.text = ""
                    holder.binding.lastLabel.text = activity.getString(R.string.last_lable)
                    holder.binding.endAddress.text = ""
                }

                // Holders are reused for other positions, so each bind replaces the click listener
                // with one built for the current job group.
                holder.itemView.setOnClickListener(PricedItemClickListener(listener, jobGroup))
            }
            // Unpriced rows are filled the same way as priced ones, except that the price field is
            // left out and a different click listener class is used.
            RecentDrarolinViewHolder.ITEM_TYPE -> {
                holder as RecentDrarolinViewHolder
                holder.binding.jobCode.text = StringBuilder().append('#').append(jobGroup.jobGroupCode).toString()
                holder.binding.statusText.text = jobGroup.groupStatusName
                holder.binding.createdAt.text = jobGroup.createdAt?.let { DateUtils.formatTimeWithAmPm(it) }
                val count = if (jobGroup.jobDetails != null) jobGroup.jobDetails!!.quantity!!
                    else jobGroup.groupJobsNumber ?: jobGroup.totalJobsNumber!!
                if (jobGroup.truckTypeGroupNamespace.orEmpty().contains("container")) {
                    holder.binding.trucksText.text = activity.getString(R.string.num_of_containers)
                    holder.binding.trucksNumber.text = count
                } else {
                    holder.binding.trucksText.text =
                        activity.resources.getQuantityString(
                            R.plurals.trucks_label_plural,
                            count.toInt()
                        )
                    holder.binding.trucksNumber.text = count
                }
                holder.binding.typeAndCode.text = jobGroup.truckTypeName ?: ""
                if (jobGroup.jobLocation != null && jobGroup.jobLocation!!.isNotEmpty()) {
                    val location = jobGroup.jobLocation?.get(0)
                    holder.binding.startLabel.text = String.format(
                        "%s %s",
                        activity.getString(R.string.starting_lable),
                        location?.locationTypeName
                    )
                    holder.binding.startAddress.text =
                        if (location?.addressName.isNullOrEmpty()) location?.address else location?.addressName
                    val locationTemp = jobGroup.jobLocation?.get(jobGroup.jobLocation!!.size - 1)
                    holder.binding.lastLabel.text = String.format(
                        "%s %s",
                        activity.getString(R.string.last_lable),
                        locationTemp?.locationTypeName
                    )
                    
                    holder.binding.endAddress.text =
                        if (locationTemp?.addressName.isNullOrEmpty()) locationTemp?.address else locationTemp?.addressName
                } else {
                    holder.binding.startLabel.text = activity.getString(R.string.starting_lable)
                    holder.binding.startAddress.text = ""
                    holder.binding.lastLabel.text = activity.getString(R.string.last_lable)
                    holder.binding.endAddress.text = ""
                }
                holder.itemView.setOnClickListener(
                    RecentItemClickListener(
                        listener,
                        jobGroup
                    )
                )
            }
            // The loading row has nothing to bind.
            viewTypeLoading -> {
            }
            viewTypeMore -> {
                // Tapping either the whole row or its button sends the same onMoreClicked
                // callback.
                holder as MoreViewHolder
                holder.itemView.setOnClickListener { listener.onMoreClicked() }
                holder.moreButton.setOnClickListener { listener.onMoreClicked() }
            }
        }
    }

    /**
     * Each type code returned by getItemViewType has a branch here that pairs it with its layout
     * and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            viewTypePriced -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recent_drarolin_priced, parent, false)
                holder = PricedDrarolinViewHolder(itemView)
            }
            RecentDrarolinViewHolder.ITEM_TYPE -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recent_drarolin, parent, false)
                holder = RecentDrarolinViewHolder(itemView)
            }
            viewTypeLoading -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recent_drarolin_loading, parent, false)
                holder = LoadingViewHolder(itemView)
            }
            viewTypeMore -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recent_drarolin_more, parent, false)
                holder = MoreViewHolder(itemView)
            }
        }
        // Any type code without a branch leaves holder null, and this line then throws.
        return holder!!
    }

    /**
     * The diff is computed while jobs still holds the old items, because the callback reads both
     * lists. The contents are replaced only after that, and dispatching the result afterwards
     * sends move, insert, remove and change events instead of a full refresh.
     */
    fun submitList(newItems : List<JobGroupItem>){
        val diff = DiffUtil.calculateDiff(RecentContactDiffCallback(jobs, newItems, 1), true)
        jobs.clear()
        jobs.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    /**
     * The arguments must follow the binding's constructor order. The root is passed twice: once
     * cast to CardView and once as a plain view. Every id must exist in the priced layout, or
     * findRequiredView throws during construction.
     */
    class PricedDrarolinViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: PricedDrarolinBinding = PricedDrarolinBinding(
            view as CardView,
            view.findRequiredView(R.id.date_code_layout),
                view.findRequiredView(R.id.endTitle),
                view.findRequiredView(R.id.img1),
                view.findRequiredView(R.id.img12),
                view.findRequiredView(R.id.img123),
                view.findRequiredView(R.id.img2),
                view.findRequiredView(R.id.linearLayout2),
                view.findRequiredView(R.id.linearLayout4),
                view,
                view.findRequiredView(R.id.priceText),
                view.findRequiredView(R.id.priceValueText),
                view.findRequiredView(R.id.request_date_tv),
                view.findRequiredView(R.id.startTitle),
                view.findRequiredView(R.id.status_layout),
                view.findRequiredView(R.id.status_tv),
                view.findRequiredView(R.id.textView15),
                view.findRequiredView(R.id.time_code_sep),
                view.findRequiredView(R.id.trucksNumberText),
                view.findRequiredView(R.id.trucksText),
                view.findRequiredView(R.id.txtEndLocationAddress),
                view.findRequiredView(R.id.txtStartLocationAddress),
                view.findRequiredView(R.id.typeAndCode)
        )
        companion object {
            const val ITEM_TYPE = 0
        }
    }

    /**
     * Only shows the inflated loading layout; it has no fields.
     */
    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The layout must contain fabMore, whose button gets the same "more" action as the row itself.
     */
    class MoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val moreButton: FloatingActionButton = view.findViewById(R.id.fabMore)

        companion object {
            const val ITEM_TYPE = 0
        }
    }

    /**
     * This binding takes no price views, but it does take a waitingForPricing view. So the
     * unpriced layout must contain that id and the twenty others listed here.
     */
    class RecentDrarolinViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: RecentDrarolinBinding = RecentDrarolinBinding(
            view as CardView,
            view.findRequiredView(R.id.date_code_layout),
            view.findRequiredView(R.id.endTitle),
            view.findRequiredView(R.id.img1),
            view.findRequiredView(R.id.img12),
            view.findRequiredView(R.id.img123),
            view.findRequiredView(R.id.img2),
            view.findRequiredView(R.id.linearLayout2),
            view.findRequiredView(R.id.linearLayout4),
            view,
            view.findRequiredView(R.id.request_date_tv),
            view.findRequiredView(R.id.startTitle),
            view.findRequiredView(R.id.status_layout),
            view.findRequiredView(R.id.status_tv),
            view.findRequiredView(R.id.textView15),
            view.findRequiredView(R.id.time_code_sep),
            view.findRequiredView(R.id.trucksNumberText),
            view.findRequiredView(R.id.trucksText),
            view.findRequiredView(R.id.txtEndLocationAddress),
            view.findRequiredView(R.id.txtStartLocationAddress),
            view.findRequiredView(R.id.typeAndCode),
            view.findRequiredView(R.id.waitingForPricing),
        )


        companion object {
            const val ITEM_TYPE = 0
        }

    }

}

// Looks up a view the item layout must contain and fails with the view's resource name when it is missing.
private fun <T : View> View.findRequiredView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
