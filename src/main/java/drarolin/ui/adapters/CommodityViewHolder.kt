/*
 * Finds a commodity row's image and text views once, in the constructor, so the adapter can set
 * them on each bind without repeating the lookups.
 */
package drarolin.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R

class CommodityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    internal val commodityImage = itemView.findViewById<ImageView>(R.id.commodity_img)
    internal val commodityText = itemView.findViewById<TextView>(R.id.commodity_tv)
}
