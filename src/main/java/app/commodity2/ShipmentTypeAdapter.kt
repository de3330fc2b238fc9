/*
 * Shows commodity groups as tappable rows, each with an image, a name and the group's commodity
 * count followed by a localized word. The group list is fixed at construction and may be null, in
 * which case no rows appear. A tap reports that row's group to the ShipmentTypeClickListener.
 */
package app.commodity2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.CommodityGroup

class ShipmentTypeAdapter(private val groups: List<CommodityGroup>?,
                          private val groupClickListener: ShipmentTypeClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never asked for a position.
        return if (groups != null) {
            groups.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ShipmentTypeViewHolder
        val group: CommodityGroup? = groups?.get(position)
        val listener: ShipmentTypeClickListener = groupClickListener
        // Glide is bound to the application instance, so the load follows the application
        // lifecycle rather than the screen's.
        Glide.with(DrarolinApp.getInstance()).load(group?.image).into(viewHolder.shipmentImage)
        // For example, a commodityAmount of 12 gives "12 " followed by the types string.
        viewHolder.commodityAmount.text = "${group?.commodityAmount} ${DrarolinApp.getInstance().resources.getString(R.string.types)}"
        viewHolder.shipmentName.text = group?.name
        // Each bind attaches a listener holding this row's group, so a recycled view reports the
        // group it now shows.
        viewHolder.itemView.setOnClickListener(ItemClickListener(listener, group))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_shipment_type, parent, false)
        return ShipmentTypeViewHolder(itemView)
    }

    private class ItemClickListener(private val listener: ShipmentTypeClickListener,
                                    private val group: CommodityGroup?) : View.OnClickListener {
        override fun onClick(v: View?) {
            listener.onGroupClicked(group!!)
        }
    }

    class ShipmentTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val shipmentImage: ImageView = itemView.findViewById(R.id.shipment_img)
        val shipmentName: TextView = itemView.findViewById(R.id.shipment_tv)
        val commodityAmount: TextView = itemView.findViewById(R.id.commodityAmount_tv)

        companion object {
            const val STATIC_INIT = 0
            const val DEFAULT_VIEW_TYPE: Int = 0
        }
    }

    interface ShipmentTypeClickListener {
        fun onGroupClicked(group: CommodityGroup?)
    }
}
