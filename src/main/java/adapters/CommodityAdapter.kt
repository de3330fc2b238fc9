/*
 * Shows a read-only list of Commodity2 items, one row per entry, with the item's name and its
 * imageSelected picture loaded by Glide. ShippingDetailsAdapter creates one of these each time it
 * binds a nested commodity list, and rows have no click handling.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model3.Commodity2
import com.bumptech.glide.Glide
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

/**
 * commodities is a var, but nothing here calls a notify method, so a caller that replaces it must
 * refresh the list itself.
 */
class CommodityAdapter(var commodities: List<Commodity2>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal class CommodityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = view.findViewById(R.id.commodity_img)
        val name: TextView = view.findViewById(R.id.commodity_tv)
    }

    override fun getItemCount() = commodities.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var commodityViewHolder = holder as CommodityViewHolder
        var commodity = commodities.get(position)
        commodityViewHolder.name.setText(commodity.name)
        Glide.with(DrarolinApp.getInstance()).load(commodity.imageSelected).into(commodityViewHolder.image);
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_new_commodity, group, false)
        return CommodityViewHolder(view)
    }
}
