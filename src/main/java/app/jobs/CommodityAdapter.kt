/*
 * Shows a fixed list of CommodityItem rows in a RecyclerView. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder writes the item's name into the title and has Glide load its image
 * URL into the image view.
 */
package app.jobs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jobs2.CommodityItem
import com.bumptech.glide.Glide
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

class CommodityAdapter(private val items: List<CommodityItem>,context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CommodityViewHolder.
        holder as CommodityViewHolder
        val item = items[position]
        holder.title.text = item.name
        // Glide is tied to the application instance, so loads are not bound to any screen's
        // lifecycle.
        Glide.with(DrarolinApp.getInstance()).load(item.imageUrl).into(holder.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommodityViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_casual_commodity, parent,
                false
            )
        )
    }

    class CommodityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById<TextView>(R.id.commodity_tv)
        val image = view.findViewById<ImageView>(R.id.commodity_img)
    }
}
