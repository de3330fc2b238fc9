/*
 * Lists CommodityGroup2 entries as tappable rows of image and name. Each tap goes to the
 * ChipGroupClickListener built from the caller's CommodityListener, the row's group and the
 * constant 1. A null list counts as empty.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jobdetails2.ChipGroupClickListener
import app.model3.CommodityGroup2
import com.bumptech.glide.Glide
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

class CommodityGroupAdapter(val commodities: List<CommodityGroup2>?, val listener: CommodityListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal class CommodityGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = view.findViewById(R.id.commodity_img)
        val name: TextView = view.findViewById(R.id.commodity_tv)

        companion object {

            const val DEFAULT_VIEW_TYPE = 0
        }
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never reached while the list is
        // null.
        return commodities?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var commodityViewHolder = holder as CommodityGroupViewHolder
        val commodity = commodities?.get(position)
        Glide.with(DrarolinApp.getInstance()).load(commodity?.image).into(commodityViewHolder.image);
        commodityViewHolder.name.setText(commodity?.name)
        // A fresh click listener is set on every bind, replacing the one left from the row's
        // earlier item when the holder is recycled.
        commodityViewHolder.itemView.setOnClickListener(ChipGroupClickListener(listener, commodity, 1))
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_commodity_group, group, false)
        return CommodityGroupViewHolder(view)

    }


    /**
     * Implemented by the caller; this adapter only passes it on to ChipGroupClickListener.
     */
    interface CommodityListener {

        fun onCommoditySelected(commodityGroup: CommodityGroup2)
    }
}
