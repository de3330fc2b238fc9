/*
 * RecyclerView adapter that shows a fixed list of Commodity items, each as a name label and an
 * image loaded by Glide. onCreateViewHolder inflates item_casual_commodity into a
 * CommodityViewHolder, and onBindViewHolder fills that holder from the item at its position.
 */
package app.drarolin.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.databinding.ItemCasualCommodityBinding
import org.drarolin.nca.requestnaqla.entity.Commodity

/**
 * The list is used as given, and this class never calls notify methods, so the adapter is not told
 * when the list's contents change.
 */
class CommodityAdapter(private val commodities: List<Commodity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private inner class CommodityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemCasualCommodityBinding = ItemCasualCommodityBinding.bind(itemView)
    }

    override fun getItemCount(): Int {
        return commodities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever builds CommodityViewHolder.
        val holderView = holder as CommodityViewHolder
        val selectedCommodity = commodities[position]
        holderView.binding.commodityTv.text = selectedCommodity.name
        // Glide is bound to the application instance, so the image load follows the app's
        // lifecycle, not the screen's.
        Glide.with(DrarolinApp.getInstance())
            .load(selectedCommodity.imageSelected)
            .into(holderView.binding.commodityImg)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view =
            layoutInflater.inflate(R.layout.item_casual_commodity, parent, false)

        return CommodityViewHolder(view)
    }
}
