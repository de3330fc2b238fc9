/*
 * Renders job groups in four row layouts chosen per item: a loading placeholder, towing, container
 * and domestic, where domestic covers everything else. getItemViewType picks a type code,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it from
 * the JobGroupItem at that position. Domestic rows nest a CommodityAdapter2 for their commodities.
 * The backing list jobs is changed in place by submitList, which diffs the old rows against the
 * new ones before replacing them and notifying the RecyclerView. Row taps go through
 * click-listener objects that receive the adapter's JobItemListener and the row's item.
 */
package app.jobs

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale

import app.destination.adapter.PricedItemClickListener
import app.destination.adapter.RecentItemClickListener
import app.contacts.SelectContactDiffCallback
import app.job.model.JobGroupItem

import org.drarolin.nca.R

/**
 * jobs is the live backing list, and getItemCount, binding and submitList all read or rewrite this
 * same ArrayList. activity supplies strings, plurals and colours, while context only builds the
 * nested commodity list's layout manager.
 */
class JobListAdapter2(
    private val activity: Activity,
    private val listener: JobItemListener,
    private val jobs: ArrayList<JobGroupItem>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes must stay equal to the literal cases 0, 1 and 3 in onBindViewHolder and
     * onCreateViewHolder. A code from getItemViewType with no case in onCreateViewHolder ends in
     * its NullPointerException.
     */
    private val domesticViewType = 1
    private val towingViewType = 3
    private val loadingViewType = 22

    override fun getItemCount(): Int {
        return jobs.size
    }

    /**
     * The checks run in a fixed order, so loading wins over towing and towing wins over the
     * container namespace. Every non-loading item needs a non-null isTowing, since !! throws
     * otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        if (jobs[position].isLoadingItem) {
            return loadingViewType
        }
        if (jobs[position].isTowing!!) {
            return towingViewType
        }
        // View type 0 is the marine (container) item
        if (jobs[position].truckTypeGroupNamespace.equals("container")) {
            return 0

        }
        return domesticViewType
    }

    /**
     * Callback handed to each row's click-listener object together with that row's JobGroupItem.
     */
    interface JobItemListener {
        fun onJobClick(job: JobGroupItem)
    }

    /**
     * Container row views are looked up once at inflation. location1, location12 and location3
     * show the first, second-to-last and last stops.
     */
    inner class MarineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val defaultValue = 0
        val trucksLabel: TextView = view.findViewById(R.id.trucksText)
        val trucksNumber: TextView = view.findViewById(R.id.trucksNumberText)
        val typeAndCode: TextView = view.findViewById(R.id.typeAndCode)
        val subtitle: TextView = view.findViewById(R.id.textView15)
        val location1: TextView = view.findViewById(R.id.location1)
        val location12: TextView = view.findViewById(R.id.location12)
        val location3: TextView = view.findViewById(R.id.location3)
        val priceValue: TextView = view.findViewById(R.id.priceValueText)
        val priceLabel: TextView = view.findViewById(R.id.priceText)
    }

    inner class DomesticViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val trucksLabel: TextView = view.findViewById(R.id.trucksText)
        val trucksNumber: TextView = view.findViewById(R.id.trucksNumberText)
        val code: TextView = view.findViewById(R.id.code_tv)
        val truckType: TextView = view.findViewById(R.id.truck_type_tv)
        val startTitle: TextView = view.findViewById(R.id.startTitle)
        val location1: TextView = view.findViewById(R.id.location1)
        val layout = view.findViewById<LinearLayout>(R.id.linearLayout5)
        val dropOffTitle: TextView = view.findViewById(R.id.dropOffTitle)
        val location3: TextView = view.findViewById(R.id.location3)
        val priceValue: TextView = view.findViewById(R.id.priceValueText)
        val priceLabel: TextView = view.findViewById(R.id.priceText)
        val date = view.findViewById<TextView>(R.id.date_tv)
        val waitingForPricing = view.findViewById<TextView>(R.id.waitingForPricing)
        val commodityList = view.findViewById<RecyclerView>(R.id.commodity_rv)
        val status = view.findViewById<TextView>(R.id.status_tv)
    }

    inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)



    /**
     * Towing rows show a single stop, in middleTitle and location2, both taken from the first
     * location.
     */
    inner class TowingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val defaultValue = 0
        val trucksLabel: TextView = view.findViewById(R.id.trucksText)
        val trucksNumber: TextView = view.findViewById(R.id.trucksNumberText)
        val typeAndCode: TextView = view.findViewById(R.id.typeAndCode)
        val subtitle: TextView = view.findViewById(R.id.textView15)
        val middleTitle: TextView = view.findViewById(R.id.middleTitle)
        val location2: TextView = view.findViewById(R.id.location2)
        val priceValue: TextView = view.findViewById(R.id.priceValueText)
        val priceLabel: TextView = view.findViewById(R.id.priceText)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentJob = jobs[position]
        // Dispatches on the type the holder was created with, which RecyclerView keeps equal to
        // getItemViewType for this position, so each cast below matches the holder built in
        // onCreateViewHolder.
        when (holder.itemViewType) {

            0 -> {
                val marineViewHolder = holder as MarineViewHolder
                marineViewHolder.typeAndCode.text = String.format("#%s", currentJob.jobGroupCode)

                // The count is the first non-empty value of groupJobsNumber and
                // jobDetails.unitNumber, else totalJobsNumber, which must then be non-null. For
                // example, an empty groupJobsNumber and a unitNumber of "4" give "4". The other
                // two row types use the same chain.
                val totalJobs = currentJob.groupJobsNumber?.takeIf { it.isNotEmpty() }
                    ?: currentJob.jobDetails?.unitNumber?.takeIf { it.isNotEmpty() }
                    ?: currentJob.totalJobsNumber!!

                if (currentJob.truckTypeGroupNamespace.equals("container")) {
                    marineViewHolder.trucksLabel.text = activity.getString(R.string.num_of_containers)
                    marineViewHolder.trucksNumber.text = totalJobs
                } else {
                    // getQuantityString picks the plural form from the count, so totalJobs must
                    // parse as an integer or toInt throws NumberFormatException.
                    marineViewHolder.trucksLabel.text = activity.resources.getQuantityString(
                        R.plurals.trucks_label_plural,
                        totalJobs.toInt()
                    )
                    marineViewHolder.trucksNumber.text = totalJobs
                }

                if (currentJob.truckTypeName.isNullOrEmpty()) {
                    marineViewHolder.subtitle.text = ""
                } else {
                    marineViewHolder.subtitle.text = currentJob.truckTypeName
                }

                // price is text that may hold thousands separators. Commas are stripped only for
                // the test, so "1,250" tests as 1250.0 but is shown as "1,250" plus the currency.
                // Text that is still not a number after stripping throws NumberFormatException.
                // Zero or empty shows the waiting text with the label INVISIBLE, which keeps its
                // space in the layout.
                if (!currentJob.price.isNullOrEmpty() &&
                    currentJob.price.replace(",", "").toDouble() > 0.0
                ) {
                    // Visibility is restored because a recycled holder may have had its label
                    // hidden by an unpriced job.
                    marineViewHolder.priceLabel.visibility = View.VISIBLE
                    marineViewHolder.priceValue.text =
                        (currentJob.price).toString() + " " + activity.resources.getString(R.string.currency)
                } else {
                    marineViewHolder.priceLabel.visibility = View.INVISIBLE
                    marineViewHolder.priceValue.text = activity.getString(R.string.waiting_price_text)
                }

                if (!currentJob.jobLocation.isNullOrEmpty()) {
                    // The gate name is preferred, and only an exactly empty gate name falls back
                    // to the address.
                    if (!currentJob.jobLocation[0]?.gateName.equals("")) {
                        marineViewHolder.location1.text =
                            currentJob.jobLocation[0]?.gateName
                    } else {
                        marineViewHolder.location1.text = currentJob.jobLocation[0]?.address
                    }
                    // With stops A, B and C, the middle line shows B's address and the last line
                    // shows C's gate name or address. With only A and B, the middle line shows A's
                    // address. A single stop clears both lines.
                    if (currentJob.jobLocation.size > 1) {
                        marineViewHolder.location12.text =
                            currentJob.jobLocation.elementAtOrNull(currentJob.jobLocation.size - 2)?.address
                        val lastLocationItem =
                            currentJob.jobLocation.elementAtOrNull(currentJob.jobLocation.size - 1)

                        if (!lastLocationItem?.gateName.equals("")) {
                            marineViewHolder.location3.text = lastLocationItem?.gateName
                        } else {
                            marineViewHolder.location3.text = lastLocationItem?.address
                        }
                    } else {
                        marineViewHolder.location12.text = ""
                        marineViewHolder.location3.text = ""
                    }
                }

                marineViewHolder.itemView.setOnClickListener(
                    RecentItemClickListener(
                        listener,
                        currentJob,
                        1
                    )
                )
            }
            1 -> {
                val domesticViewHolder = holder as DomesticViewHolder
                // The nested list is rebuilt on every bind with a new layout manager and a
                // CommodityAdapter2 whose hiddenCount is size minus two, so five commodities give
                // 3. With one or two items the value is -1 or 0 but is never shown. Clearing the
                // adapter when there are no commodities stops a recycled holder from showing the
                // previous job's list.
                if (!currentJob.jobDetails?.commodity.isNullOrEmpty()) {
                    val commodities = currentJob.jobDetails?.commodity
                    val commoditiesLayoutManager = LinearLayoutManager(context)
                    domesticViewHolder.commodityList.layoutManager = commoditiesLayoutManager
                    val commodityAdapter = commodities?.size?.minus(2)?.let {
                        commodities?.let { it1 ->
                            CommodityAdapter2(
                                it1, it
                            )
                        }
                    }
                    domesticViewHolder.commodityList.adapter = commodityAdapter
                } else {
                    domesticViewHolder.commodityList.adapter = null
                }

                // createdAt is read as "yyyy-MM-dd HH:mm:ss" in US locale and shown with
                // device-locale month names. Text in another shape makes parse throw
                // ParseException. A null createdAt clears the date.
                domesticViewHolder.date.text = currentJob.createdAt?.let {
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    val outputFormat = SimpleDateFormat("dd MMM yyyy-h:mm a", Locale.getDefault())
                    inputFormat.parse(it)?.let { parsedDate ->
                        outputFormat.format(parsedDate)
                    }
                }
                domesticViewHolder.code.text = String.format("#%s", currentJob.jobGroupCode)
                domesticViewHolder.status.text = currentJob.groupStatusName

                val totalJobs = currentJob.groupJobsNumber?.takeIf { it.isNotEmpty() }
                    ?: currentJob.jobDetails?.unitNumber?.takeIf { it.isNotEmpty() }
                    ?: currentJob.totalJobsNumber!!

                if (currentJob.truckTypeGroupNamespace.equals("container")) {
                    domesticViewHolder.trucksLabel.text = activity.getString(R.string.num_of_containers)
                    domesticViewHolder.trucksNumber.text = totalJobs
                } else {
                    domesticViewHolder.trucksLabel.text = activity.resources.getQuantityString(
                        R.plurals.trucks_label_plural,
                        totalJobs.toInt()
                    )
                    domesticViewHolder.trucksNumber.text = totalJobs
                }
                if (currentJob.truckTypeName.isNullOrEmpty()) {
                    domesticViewHolder.truckType.visibility = View.GONE
                } else {
                    domesticViewHolder.truckType.text = currentJob.truckTypeName
                }

                val price = currentJob.totalClientPrice

                // totalClientPrice is numeric, unlike the text price of the other rows, and is
                // shown with two decimals, so 1250.5 becomes "1250.50" plus the currency, using
                // the default locale's decimal mark. All three price views get a visibility in
                // both branches.
                if (price != null &&
                    price > 0.0
                ) {
                    domesticViewHolder.waitingForPricing.visibility = View.GONE
                    domesticViewHolder.priceLabel.visibility = View.VISIBLE
                    domesticViewHolder.priceValue.visibility = View.VISIBLE
                    domesticViewHolder.priceValue.text =
                        String.format("%.2f %s", price, activity.resources.getString(R.string.currency))
                } else {
                    domesticViewHolder.priceLabel.visibility = View.INVISIBLE
                    domesticViewHolder.priceValue.visibility = View.INVISIBLE
                    domesticViewHolder.waitingForPricing.visibility = View.VISIBLE
                }

                // With one location, first and last are the same entry, so the start and drop-off
                // lines describe the same stop.
                if (!currentJob.jobLocation.isNullOrEmpty()) {
                    domesticViewHolder.startTitle.text = String.format(
                        "%s %s",
                        activity.getString(R.string.starting_lable),
                        currentJob.jobLocation[0]?.locationTypeName
                    )

                    // let without ?. passes a possibly null addressName, and isNullOrEmpty sends
                    // both null and empty to the plain address.
                    domesticViewHolder.location1.text =
                        currentJob.jobLocation[0]?.addressName.let {
                            if (it.isNullOrEmpty()) currentJob.jobLocation[0]?.address else it
                        }

                    domesticViewHolder.dropOffTitle.text = String.format(
                        "%s %s",
                        activity.getString(R.string.last_lable),
                        currentJob.jobLocation.elementAtOrNull(currentJob.jobLocation.size - 1)?.locationTypeName
                    )
                    // elementAtOrNull(size - 1) always finds an entry here because the list is
                    // known to be non-empty, and the last stop uses the same
                    // addressName-then-address fallback.
                    domesticViewHolder.location3.text =
                        currentJob.jobLocation.elementAtOrNull(currentJob.jobLocation.size - 1)?.addressName.let {
                            if (it.isNullOrEmpty()) currentJob.jobLocation.elementAtOrNull(currentJob.jobLocation.size - 1)?.address else currentJob.jobLocation.elementAtOrNull(currentJob.jobLocation.size - 1)?.addressName
                        }
                }
                domesticViewHolder.itemView.setOnClickListener(
                    RemoveItemClickListener(
                        listener,
                        currentJob,
                        0
                    )
                )
            }
            3 -> {
                val towingViewHolder = holder as TowingViewHolder
                towingViewHolder.typeAndCode.text = String.format("#%s", currentJob.jobGroupCode)

                // Only towing rows recolour the code, here to towingRed.
                towingViewHolder.typeAndCode.setTextColor(activity.resources.getColor(
                    R.color.towingRed))

                val totalJobs = currentJob.groupJobsNumber?.takeIf { it.isNotEmpty() }
                    ?: currentJob.jobDetails?.unitNumber?.takeIf { it.isNotEmpty() }
                    ?: currentJob.totalJobsNumber!!

                if (totalJobs == "1"){
                    towingViewHolder.trucksLabel.text = activity.getString(R.string.emergency_type_truck)
                } else {
                    towingViewHolder.trucksLabel.text = activity.getString(R.string.emergency_type_truck)
                }
                towingViewHolder.trucksNumber.text = totalJobs

                if (currentJob.truckTypeName.isNullOrEmpty()) {
                    towingViewHolder.subtitle.text = ""
                } else {
                    towingViewHolder.subtitle.text = currentJob.truckTypeName
                }

                // Same comma-stripping price test as the container row.
                if (!currentJob.price.isNullOrEmpty() &&
                    currentJob.price.replace(",", "").toDouble() > 0.0
                ) {
                    towingViewHolder.priceValue.text = (currentJob.price).toString() + " " + activity.resources.getString(R.string.currency)
                } else {
                    towingViewHolder.priceLabel.visibility = View.INVISIBLE
                    towingViewHolder.priceValue.text = activity.getString(R.string.waiting_price_text)
                }

                // Towing rows need a non-null location list with at least one entry. A null list
                // throws at !! and an empty one throws on index 0.
                towingViewHolder.middleTitle.text = currentJob.jobLocation!![0]?.locationTypeName
                towingViewHolder.location2.text = currentJob.jobLocation[0]?.address
                towingViewHolder.itemView.setOnClickListener(
                    PricedItemClickListener(
                        listener,
                        currentJob,
                        1
                    )
                )
            }
            // Nothing is bound for the loading row; the cast only confirms the holder type.
            22 -> {
                val loadingViewHolder = holder as LoadingViewHolder

            }
        }
    }
    /**
     * Inflates one layout per type code with attachToRoot false, because RecyclerView adds the
     * view itself. Any type code without a case reaches the NullPointerException below.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                return MarineViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.my_drarolin_list_marine_item,parent,false)
                )
            }
            1 -> {
                return DomesticViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.my_drarolin_list_domestic,parent,false)
                )
            }
            3 -> {
                return TowingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.my_drarolin_list_towing,parent,false)
                )
            }
            loadingViewType -> {
                return LoadingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.my_drarolin_list_loading, parent, false)
                )
            }
        }
        throw NullPointerException()
    }


    /**
     * calculateDiff runs synchronously before clear and addAll, while jobs still holds the old
     * rows it was handed to compare. dispatchUpdatesTo then sends the inserts, removals, moves
     * (with detection on) and changes to the RecyclerView. newItems must be a different list
     * object from jobs, or clear empties both and the adapter ends up empty.
     */
    fun submitList(newItems: List<JobGroupItem>) {
        val diffCallback = SelectContactDiffCallback(jobs, newItems, 1)
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        jobs.clear()
        jobs.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

}
