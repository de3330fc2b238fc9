/*
 * Shows commodities as selectable rows whose image switches between a normal and a selected
 * picture. Callers load rows with submitCommodities and may set pendingSelection to mark one
 * commodity selected on the next bind. Binding keeps selectedCommodities in step with each bound
 * row's isSelected flag, and getSelectedCommodities hands out a copy of that list.
 */
package app.commodity2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.Commodity

class CommodityAdapter(@JvmField val clickListener: CommodityClickListener, @JvmField val selectListener: CommoditySelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The next bind of any row consumes and clears this, whether or not that row holds the
     * matching id.
     */
    var pendingSelection: Commodity? = null
    @JvmField
    var selectedCommodities: ArrayList<Commodity> = ArrayList()
    val commodities: ArrayList<Commodity> = ArrayList()

    /**
     * Copies the entries so that later changes to the caller's list don't reach the adapter, then
     * rebinds every row; selectedCommodities is left as it is.
     */
    fun submitCommodities(commodityList: ArrayList<Commodity>) {
        commodities.clear()
        commodities.addAll(commodityList)
        notifyDataSetChanged()
    }

    /**
     * Returns a new list of the current selections, or null rather than an empty list when nothing
     * is selected.
     */
    fun getSelectedCommodities(): ArrayList<Commodity>? {
        if (selectedCommodities.size > 0) {
            val list = ArrayList<Commodity>()
            selectedCommodities.forEach {
                list.add(it)
            }
            return list
        } else {
            return null
        }
    }

    override fun getItemCount(): Int {
        return commodities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CommodityViewHolder
        // A pending selection is applied once the row holding that commodity is bound
        if (pendingSelection != null) {
            // Matching is by id, and the pending object replaces the entry at the first index with
            // that id, so the row shows the pending instance with its flag set.
            if (pendingSelection!!.id == commodities[position].id) {
                val pos = commodities.indexOfFirst { commodity -> commodity.id == pendingSelection!!.id }
                pendingSelection!!.isSelected = true
                commodities[pos] = pendingSelection!!
            }
            pendingSelection = null
        }
        var commodity: Commodity = commodities[position]
        if (commodity.isSelected) {
            Glide.with(DrarolinApp.getInstance()).load(commodity.imageSelected).into(viewHolder.commodityImage)
            // Membership uses Commodity equality, so a row that is bound repeatedly is added at
            // most once.
            if (!selectedCommodities.contains(commodity)) {
                selectedCommodities.add(commodity)
            }
        } else {
            Glide.with(DrarolinApp.getInstance()).load(commodity.image).into(viewHolder.commodityImage)
            if (selectedCommodities.contains(commodity)) {
                selectedCommodities.remove(commodity)
            }
        }
        viewHolder.commodityName.text = commodity.name
        viewHolder.commodityGroupName.text = commodity.categoryName
        // Each bind creates a new listener holding this row's commodity, holder and position, so a
        // recycled holder reports the row it now shows.
        viewHolder.commodityLayout.setOnClickListener(app.commodity2.CommodityClickListener(this, commodity, viewHolder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_commodity, parent, false)
        return CommodityViewHolder(itemView)
    }

    /**
     * Flips the flag, swaps the image without a rebind and reports the commodity to
     * selectListener; selectedCommodities catches up on the next bind.
     */
    private inner class CommodityItemClickListener(val commodity: Commodity, val holder: CommodityViewHolder, val itemPosition: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            commodity.isSelected = !commodity.isSelected
            if (commodity.isSelected) {
                Glide.with(DrarolinApp.getInstance()).load(commodity.imageSelected).into(holder.commodityImage)
            } else {
                Glide.with(DrarolinApp.getInstance()).load(commodity.image).into(holder.commodityImage)
            }
            selectListener.onCommodityChanged(commodity)
        }

    }

    class CommodityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val commodityImage: ImageView = view.findViewById(R.id.commodity_img)
        val commodityName: TextView = view.findViewById(R.id.commodity_tv)
        val commodityLayout: ConstraintLayout = view.findViewById(R.id.commodity_layout)
        val commodityGroupName: TextView = view.findViewById(R.id.commodity_group_tv)
    }

    interface CommoditySelectListener {
        fun onCommodityChanged(commodity: Commodity?)
    }

    interface CommodityClickListener {
        fun onTagAdded(commodity: Commodity?)
    }

}
