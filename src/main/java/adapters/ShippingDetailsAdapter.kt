/*
 * Renders one mixed list of job data in which each element's class picks its row layout: job
 * location, job totals, nested commodity list, single commodity, truck type, load type, shipping
 * line or shipping order number. getItemViewType maps the class to a number from 0 to 7,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts both
 * holder and item back by that same number. All three methods must stay in step when a type is
 * added. Only location rows receive the ShippingItemClickListener, through JobItemViewHolder.
 */
package adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jobs.RemoveItemClickListener
import app.model3.Business
import app.model3.Commodity2
import org.drarolin.nca.requestnaqla.entity.JobDetails
import app.model3.JobLocation
import app.model3.LoadType2
import org.drarolin.nca.requestnaqla.entity.ShippingLine
import org.drarolin.nca.requestnaqla.entity.ShippingOrderNumber
import org.drarolin.nca.requestnaqla.entity.TruckType
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import drarolin.ui.adapters.CommodityListViewHolder
import drarolin.ui.adapters.CommodityViewHolder
import drarolin.ui.adapters.JobItemViewHolder
import drarolin.ui.adapters.LoadTypeViewHolder
import drarolin.ui.adapters.JobsSummaryViewHolder as DrarolinSummaryViewHolder
import drarolin.ui.adapters.ShippingLineSummaryViewHolder
import drarolin.ui.adapters.ShippingLineViewHolder
import drarolin.ui.adapters.TruckTypeViewHolder
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * list is kept by reference and read on every call, so changes to it show only after the owner
 * calls a notify method.
 */
class ShippingDetailsAdapter(
        var list: ArrayList<Any>, context: Context, val listener: ShippingItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int): Int {
        // The first matching is-check wins, which matters only if one listed class extends
        // another. Any other class maps to -1.
        return when (val item = list.get(position)) {
            is JobLocation -> {
                0
            }
            is JobDetails -> {
                1
            }
            is Business.CommodityObject -> {
                2
            }
            is Commodity2 -> {
                3
            }
            is TruckType -> {
                4
            }
            is LoadType2 -> {
                5
            }
            is ShippingLine -> {
                6
            }
            is ShippingOrderNumber -> {
                7

            }
            else -> {
                -1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = list.get(position)
        // Dispatch uses the holder's view type rather than re-testing the item, so each branch's
        // item cast relies on getItemViewType having seen the same item at this position.
        when (holder.itemViewType) {

            6 -> {
                var shippingLineViewHolder = holder as ShippingLineViewHolder
                item as ShippingLine
                var shippingLine = item
                shippingLineViewHolder.shippingLineText.setText(shippingLine.shippingLine)


            }
            7 -> {
                var shippingLineSummaryViewHolder = holder as ShippingLineSummaryViewHolder
                item as ShippingOrderNumber
                var shippingOrderNumber = item
                shippingLineSummaryViewHolder.shippingLineSummaryText.setText(shippingOrderNumber.shippingOrderNumber)


            }
            0 -> {
                var jobItemViewHolder = holder as JobItemViewHolder
                item as JobLocation
                var jobLocation = item
                // Two checks run in turn. The first handles GateOut, Client_Destination and
                // GateIn; the second handles "1" (pick-up, green) and "2" (drop-off, red). A type
                // matches at most one of these five strings, so at most one title and tint are
                // applied. For any other type neither is set here, and a recycled row keeps what
                // it showed before.
                if(jobLocation.type == "GateOut"){
                    jobItemViewHolder.pickupTitle.setText(DrarolinApp.getInstance().getResources().getString(R.string.gate_out_address));
                    jobItemViewHolder.destinationTypeImage.setColorFilter(ContextCompat.getColor(DrarolinApp.getInstance(),R.color.colorGreen),PorterDuff.Mode.MULTIPLY);

                }else if(jobLocation.type == "Client_Destination"){
                    jobItemViewHolder.pickupTitle.setText(DrarolinApp.getInstance().getResources().getString(R.string.destination_in_address));
                    jobItemViewHolder.destinationTypeImage.setColorFilter(ContextCompat.getColor(DrarolinApp.getInstance(),R.color.colorDeepBlue),PorterDuff.Mode.MULTIPLY);

                }else if(jobLocation.type=="GateIn"){
                    jobItemViewHolder.destinationTypeImage.setColorFilter(ContextCompat.getColor(DrarolinApp.getInstance(),R.color.colorRed),PorterDuff.Mode.MULTIPLY);
                    jobItemViewHolder.pickupTitle.setText(DrarolinApp.getInstance().getResources().getString(R.string.gate_in_address));
                }

                if(jobLocation.type.equals("1")){
                    jobItemViewHolder.pickupTitle.setText(DrarolinApp.getInstance().getResources().getString(R.string.pick_up_location));
                    jobItemViewHolder.destinationTypeImage.setColorFilter(ContextCompat.getColor(DrarolinApp.getInstance(),R.color.colorGreen),PorterDuff.Mode.MULTIPLY);

                } else if(jobLocation.type.equals("2")){
                    jobItemViewHolder.pickupTitle.setText(DrarolinApp.getInstance().getResources().getString(R.string.drop_off_location));
                    jobItemViewHolder.destinationTypeImage.setColorFilter(ContextCompat.getColor(DrarolinApp.getInstance(),R.color.colorRed),PorterDuff.Mode.MULTIPLY);

                }

                jobItemViewHolder.locationAddress.setText(jobLocation.address)
                jobItemViewHolder.buildNumber.setText(jobLocation.buildingNo)

                jobItemViewHolder.contactName.setText(jobLocation.name)
                // contactInfo may be null, in which case setText receives null and the phone field
                // shows empty.
                val contactInfo = jobLocation.contactInfo

                jobItemViewHolder.contactPhone.setText(contactInfo?.phoneNo)
                jobItemViewHolder.favoriteText.setText(jobLocation.favorite)
                // timing is split at its first space, and the part before it is the date text,
                // e.g. "d 14:30:00x" gives "d". A non-null timing with no space makes indexOf
                // return -1, and substring then throws.
                var date: String? = null
                if (jobLocation.timing != null) {
                    date = jobLocation.timing!!.substring(0, jobLocation.timing!!.indexOf(" "))
                }
                jobItemViewHolder.dateText.setText(date)

                var time =  jobLocation.timing

                if (time != null) {
                    // Keeps the text from the space up to, but not including, the last character,
                    // so the example above yields " 14:30:00".
                    time = time.substring(time.indexOf(" "), time.length - 1)
                }

                // When time is null, rawDate is the string "null" but is never parsed. parse
                // throws ParseException if the kept text does not start in HH:mm:ss form.
                val rawDate = time.toString()
                val parser = SimpleDateFormat("HH:mm:ss", Locale.US)
                val d: Date? = if (time != null) parser.parse(rawDate) else null
                // Prints with a 12-hour clock in the device locale, so 14:30:00 becomes 02:30 PM
                // in an English locale.
                val formatter = SimpleDateFormat("hh:mm aa", Locale.getDefault())
                val outputTime = if (d != null) formatter.format(d) else null

                jobItemViewHolder.timeText.setText(outputTime)

                // A new listener tied to this row's JobLocation replaces the old one on every
                // bind.
                jobItemViewHolder.editButton.setOnClickListener(RemoveItemClickListener(jobItemViewHolder, jobLocation, 1))


            }
            1 -> {
                var drarolinSummaryViewHolder = holder as DrarolinSummaryViewHolder
                item as JobDetails
                var jobDetails = item
                drarolinSummaryViewHolder.jobsValue.setText(jobDetails.totalNumOfJobs)
                drarolinSummaryViewHolder.weightValue.setText(jobDetails.totalWeightOfJobs)


            }
            2 -> {
                var commodityListViewHolder = holder as CommodityListViewHolder
                item as Business.CommodityObject
                var commodityObject = item
                // A new CommodityAdapter and LinearLayoutManager are made on every bind.
                // commodityList must be non-null, or !! throws.
                var commodity2Adapter = CommodityAdapter(commodityObject.commodityList!!)
                commodityListViewHolder.commodityList.layoutManager = LinearLayoutManager(commodityListViewHolder.itemView.context)
                commodityListViewHolder.commodityList.adapter = commodity2Adapter

            }
            3 -> {

                var commodityViewHolder = holder as CommodityViewHolder
                item as Commodity2
                var commodity2 = item
                commodityViewHolder.commodityText.setText(commodity2.name)
                // Uses imageSelected, the same image field that CommodityAdapter shows.
                Glide.with(DrarolinApp.getInstance()).load(commodity2.imageSelected).into(commodityViewHolder.commodityImage);
            }
            4 -> {

                var truckTypeViewHolder = holder as TruckTypeViewHolder
                item as TruckType
                var truckType = item
                truckTypeViewHolder.truckTypeValue.setText(truckType.truckName)
                Glide.with(DrarolinApp.getInstance()).load(truckType.truckImage).into(truckTypeViewHolder.truckImage);

            }

            5 -> {
                var loadTypeViewHolder = holder as LoadTypeViewHolder
                item as LoadType2
                var loadType = item
                loadTypeViewHolder.loadTypeValue.setText(loadType.loadType)

            }
        }


    }

    /**
     * Maps each number from getItemViewType to a layout and holder. JobItemViewHolder is the only
     * holder given the adapter's listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        if (viewType == 6) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_drarolin_shipping_line, parent, false)
            viewHolder = ShippingLineViewHolder(view)
        } else if (viewType == 7) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_drarolin_shipping_order_nom, parent, false)
            viewHolder = ShippingLineSummaryViewHolder(view)
        } else if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_domestic_location, parent, false)
            viewHolder = JobItemViewHolder(view, listener)
        } else if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_drarolin_details, parent, false)
            viewHolder = DrarolinSummaryViewHolder(view)
        } else if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_details_commodity, parent, false)
            viewHolder = CommodityListViewHolder(view)
        } else if (viewType == 3) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_single_commodity, parent, false)
            viewHolder = CommodityViewHolder(view)
        } else if (viewType == 4) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_drarolin_truck_type, parent, false)
            viewHolder = TruckTypeViewHolder(view)
        } else if (viewType == 5) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_drarolin_load_type, parent, false)
            viewHolder = LoadTypeViewHolder(view)
        }

        // viewHolder stays null for any viewType outside 0 to 7, so the -1 type from
        // getItemViewType makes this throw.
        return viewHolder!!
    }


}
