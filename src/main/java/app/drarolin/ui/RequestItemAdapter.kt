/*
 * Renders a mixed list of request summary entries (pickup and drop-off locations, truck,
 * commodity, time, accessories, load type, weight) as RecyclerView rows, choosing the layout by
 * each item's runtime class. getItemViewType turns an item into an int code, onCreateViewHolder
 * inflates the layout for that code, and onBindViewHolder fills the matching holder and wires its
 * edit button to one of the listener interfaces passed in. Location items are split into two
 * codes, 0 for pickup and 1 for every other location, and that code goes back to
 * LocationActionListener along with the row position.
 */
package app.drarolin.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.shipment.binding.ItemRequestDrarolinShipmentBinding
import app.shipment.accessories.AccessoryListAdapter
import app.ui.binding.ItemNewCasualLocationBinding
import app.ui.binding.ItemRequestDrarolinLoadTypeBinding
import app.ui.binding.ItemRequestDrarolinTruckBinding
import app.ui.binding.SummaryBinding
import app.shipment.accessories.binding.ItemRequestDrarolinAccessoriesBinding
import java.text.SimpleDateFormat
import java.util.Locale
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.LoadType
import org.drarolin.nca.requestnaqla.entity.NewDrarolinRequest.AccessoryObject
import org.drarolin.nca.requestnaqla.entity.NewDrarolinRequest.CommodityObject
import org.drarolin.nca.requestnaqla.entity.TimeObject
import org.drarolin.nca.requestnaqla.entity.TruckObject
import org.drarolin.nca.requestnaqla.entity.Weight
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.JobLocationItem

public class RequestItemAdapter(
    private val items: ArrayList<Any>, private val context: Context,
    private val locationListener: LocationActionListener,
    @JvmField val jobListener: JobListener,
    @JvmField val truckListener: TruckClickListener,
    @JvmField val deleteListener: DeleteListener,
    @JvmField val itemActionListener: ItemActionListener,
    @JvmField val accessoryListener: AccessoryClickListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only distinctness matters here, not order. Code 0 is reserved for pickup locations and -1
     * for unrecognised items, so none of these may reuse either value.
     */
    private val viewTypeLocation = 1
    private val viewTypeCommodity = 2
    private val viewTypeLoadType = 3
    private val viewTypeTruck = 4
    private val viewTypeTime = 6
    private val viewTypeAccessory = 5
    private val viewTypeWeight = 7

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Example: a JobLocationItem whose locationTypeId is "1" gives 0. One whose id is "2" or null
     * gives 1. An item of any class not listed gives -1, which onCreateViewHolder has no branch
     * for.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is JobLocationItem -> {
                val locationItem = items[position] as JobLocationItem
                // This is string equality, so only the exact text "1" marks a pickup; every other
                // value, null included, is treated as a drop-off.
                if (locationItem.locationTypeId == "1") 0 else viewTypeLocation
            }
            is TruckObject -> viewTypeTruck
            is CommodityObject -> viewTypeCommodity
            is TimeObject -> viewTypeTime
            is AccessoryObject -> viewTypeAccessory
            is LoadType -> viewTypeLoadType
            is Weight -> viewTypeWeight
            else -> -1
        }
    }

    /**
     * Dispatches on holder.itemViewType, which RecyclerView set from getItemViewType. The casts
     * below assume items[position] still holds an object of that class, so the list must not
     * change type at a position without notifying the adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            0 -> {
                val viewHolder = holder as LocationViewHolder
                // Passing 0 makes LocationViewHolder.bind take its DEFAULT_INDEX (pickup) branch.
                viewHolder.bind(item as JobLocationItem, 0, locationListener)
            }
            viewTypeLocation -> {
                val viewHolder = holder as LocationViewHolder
                viewHolder.bind(item as JobLocationItem, viewTypeLocation, locationListener)
            }
            viewTypeTime -> {
                val viewHolder = holder as TimeViewHolder
                item as TimeObject
                // The title is blanked and the date shows arrivalTime as the raw string, with no
                // parsing or formatting.
                viewHolder.titleView.text = ""
                viewHolder.dateView.text = item.arrivalTime
            }
            viewTypeTruck -> {
                val viewHolder = holder as TruckViewHolder
                item as TruckObject
                viewHolder.binding.numberOfTrucksValue.text = item.numberOfJobs
                viewHolder.binding.truckSizeValue.text = item.title
                viewHolder.binding.boxTypeValue.text = item.boxTitle
                // The truck-type label is emptied and hidden on every bind, so only count, size
                // and box type are visible.
                viewHolder.binding.truckType.text = ""
                viewHolder.binding.truckType.visibility = View.GONE
                // setOnClickListener replaces the previous listener, so a recycled holder never
                // keeps a callback from an earlier bind.
                viewHolder.binding.editFab.setOnClickListener { truckListener.onTruckClick() }
            }
            viewTypeCommodity -> {
                val viewHolder = holder as CommodityViewHolder
                item as CommodityObject
                // A new CommodityAdapter is built on every bind and stored on the holder, which
                // keeps the lateinit field initialised before anything reads it.
                viewHolder.detailsCommodityAdapter = CommodityAdapter(item.commodityList)
                viewHolder.binding.commodityList.layoutManager =
                    LinearLayoutManager(viewHolder.binding.commodityList.context)
                viewHolder.binding.commodityList.adapter = viewHolder.detailsCommodityAdapter
                // The commodity row's edit button reports through deleteListener, not through a
                // commodity-specific callback.
                viewHolder.binding.editFab.setOnClickListener { deleteListener.onDelete() }
            }
            viewTypeLoadType -> {
                val viewHolder = holder as LoadTypeViewHolder
                item as LoadType
                viewHolder.binding.loadTypeTitle.text = item.name
                // Glide is given the app-wide instance, not the row's context. The `!!` throws if
                // imageSelected is null.
                Glide.with(DrarolinApp.getInstance()).load(item.imageSelected!!).into(viewHolder.binding.loadTypeImg)
                // Load type and weight rows both call onItemAction with no arguments, so the
                // receiver cannot tell which of the two was tapped.
                viewHolder.binding.editFab.setOnClickListener { itemActionListener.onItemAction() }
            }
            viewTypeWeight -> {
                val viewHolder = holder as WeightViewHolder
                // Weight and unit are joined with one space; for example, weight "20" and
                // weightType "kg" show "20 kg".
                item as Weight
                (viewHolder.binding.secondary as TextView).text =
                    String.format("%s %s", item.weight, item.weightType)
                (viewHolder.binding.primary as View).setOnClickListener { itemActionListener.onItemAction() }
            }
            viewTypeAccessory -> {
                val viewHolder = holder as AccessoryViewHolder
                item as AccessoryObject
                // Unlike the commodity adapter, this nested adapter is not kept on the holder;
                // only the RecyclerView references it.
                val adapter = AccessoryListAdapter(item.accessoryList)
                viewHolder.binding.accessoriesList.layoutManager =
                    LinearLayoutManager(viewHolder.binding.accessoriesList.context)
                viewHolder.binding.accessoriesList.adapter = adapter
                viewHolder.binding.editFab.setOnClickListener { accessoryListener.onAccessoryClick() }
            }
        }
    }

    /**
     * Codes 0 and 1 inflate the same location layout. Pickup and drop-off differ only in the title
     * and tint applied later in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            viewTypeLocation -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_casual_location, parent, false)
                holder = LocationViewHolder(view)
            }
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_casual_location, parent, false)
                holder = LocationViewHolder(view)
            }
            viewTypeTruck -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_request_drarolin_truck, parent, false)
                holder = TruckViewHolder(view)
            }
            viewTypeCommodity -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_request_drarolin_shipment, parent, false)
                holder = CommodityViewHolder(view)
            }
            viewTypeTime -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.new_casual_time, parent, false)
                holder = TimeViewHolder(view)
            }
            viewTypeLoadType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_request_drarolin_load_type, parent, false)
                holder = LoadTypeViewHolder(view)
            }
            viewTypeWeight -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_request_weight, parent, false)
                holder = WeightViewHolder(view)
            }
            viewTypeAccessory -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_request_drarolin_accessories, parent, false)
                holder = AccessoryViewHolder(view)
            }
        }

        // For a code with no branch, such as -1, holder is still null and this `!!` throws.
        return holder!!
    }

    /**
     * This is an inner class so bind can read the adapter's context for strings and colours.
     */
    inner class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: ItemNewCasualLocationBinding = ItemNewCasualLocationBinding.bind(view)

        fun bind(
            item: JobLocationItem, viewType: Int,
            addLocationListener: LocationActionListener
        ) {
            when (viewType) {
                // DEFAULT_INDEX resolves to the adapter companion's constant 0, matching the
                // pickup code from getItemViewType. Pickup rows get a green tint and drop-off rows
                // black, both applied with MULTIPLY.
                DEFAULT_INDEX -> {
                    binding.pickupTitle.text =
                        context.resources.getString(R.string.pickup_address_title)
                    binding.destinationTypeImg.setColorFilter(
                        ContextCompat.getColor(
                            context, R.color.colorGreen
                        ), PorterDuff.Mode.MULTIPLY
                    )
                }
                viewTypeLocation -> {
                    binding.pickupTitle.text =
                        context.resources.getString(R.string.dropoff_address_title)
                    binding.destinationTypeImg.setColorFilter(
                        ContextCompat.getColor(
                            context, R.color.black
                        ), PorterDuff.Mode.MULTIPLY
                    )
                }
            }

            // The name is shown only when it is non-null and non-empty. Otherwise it is cleared
            // and hidden, so a recycled row cannot show a previous item's name.
            if (!item.name.isNullOrEmpty()) {
                binding.favoriteTv.text = item.name
                binding.favoriteTv.visibility = View.VISIBLE
            } else {
                binding.favoriteTv.text = ""
                binding.favoriteTv.visibility = View.GONE
            }
            binding.txtLocationAddress.text = item.address
            binding.txtContactName.text = item.contactName
            binding.txtContactPhone.text = item.contactNumber

            // adapterPosition is read when the click happens, not at bind time, so it follows
            // later moves. RecyclerView reports NO_POSITION (-1) if the row has since been
            // removed.
            binding.addFab.setOnClickListener {
                addLocationListener.onLocationAction(
                    viewType,
                    adapterPosition
                )
            }

            // The stored time is parsed as "yyyy-MM-dd HH:mm:ss" in the US locale and reformatted
            // as a date in the device locale. A null time leaves the text empty. A string in
            // another shape makes parse throw a ParseException.
            binding.dateTv.text = item.time?.let {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .let { inFormat ->
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            .format(inFormat.parse(it))
                    }
            }
            // The same input is reformatted as a 12-hour clock time; for example, 14:30:00 becomes
            // 02:30 PM, with the AM/PM marker spelled in the device locale.
            binding.timeTv.text = item.time?.let {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .let { inFormato ->
                        SimpleDateFormat("hh:mm aa", Locale.getDefault())
                            .format(inFormato.parse(it))
                    }
            }
        }
    }

    /**
     * These views are looked up by id instead of through a binding, and the adapter sets both
     * fields directly in onBindViewHolder.
     */
    inner class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.txtStartTitle)
        val dateView: TextView = view.findViewById(R.id.txtStartDate)
    }

    inner class TruckViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: ItemRequestDrarolinTruckBinding = ItemRequestDrarolinTruckBinding.bind(view)
    }

    /**
     * This holder and the three below are nested, not inner, so they cannot reach the adapter's
     * context. Each has its own DEFAULT_INDEX, also 0.
     */
    class CommodityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val DEFAULT_INDEX = 0
        }

        val binding: ItemRequestDrarolinShipmentBinding
        /**
         * onBindViewHolder assigns this on every commodity bind before anything reads it.
         */
        lateinit var detailsCommodityAdapter: CommodityAdapter

        init {
            this.binding = ItemRequestDrarolinShipmentBinding.bind(view)
        }
    }

    class LoadTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val DEFAULT_INDEX = 0
        }

        val binding: ItemRequestDrarolinLoadTypeBinding = ItemRequestDrarolinLoadTypeBinding.bind(view)
    }

    class AccessoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val DEFAULT_INDEX = 0
        }

        val binding: ItemRequestDrarolinAccessoriesBinding =
            ItemRequestDrarolinAccessoriesBinding.bind(view)
    }

    class WeightViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val DEFAULT_INDEX = 0
        }
        /**
         * The summary layout's primary and secondary views are cast in onBindViewHolder to a
         * clickable View and a TextView.
         */
        val binding: SummaryBinding = SummaryBinding.bind(view)
    }


    /**
     * locationType is 0 for a pickup row and 1 for any other location row. index is the row's
     * adapter position at click time.
     */
    interface LocationActionListener {
        fun onLocationAction(locationType: Int, index: Int)
    }

    interface JobListener {
        fun onAddJob()
    }

    interface TruckClickListener {
        fun onTruckClick()
    }

    interface DeleteListener {
        fun onDelete()
    }

    interface AccessoryClickListener {
        fun onAccessoryClick()
    }

    interface ItemActionListener {
        fun onItemAction()
    }

    /**
     * This value must equal the pickup code returned by getItemViewType, because
     * LocationViewHolder.bind compares against it.
     */
    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
