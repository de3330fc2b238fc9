/*
 * Keeps a list of chosen commodities and shows them as removable tags. addTag and removeTag change
 * the list and notify the RecyclerView. Tapping a tag's minus icon only reports that commodity to
 * the TagRemoveListener, and the row stays until removeTag is called.
 */
package app.commodity2

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.Commodity

import java.util.ArrayList

class ShipmentTypeTagAdapter(private val tagRemoveListener: TagRemoveListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val tags: ArrayList<Commodity> = ArrayList()

    /**
     * Duplicates are ignored by Commodity equality, and a new tag goes to the end; for example,
     * with two tags it is inserted at index 2.
     */
    fun addTag(commodity: Commodity) {
        if (!tags.contains(commodity)) {
            tags.add(commodity)
            notifyItemInserted(tags.size - 1)
        }
    }

    /**
     * Removes the first equal entry and rebinds every row, since the removed index isn't tracked;
     * the commodity is logged whether or not it was present.
     */
    fun removeTag(commodity: Commodity) {
        if (tags.contains(commodity)) {
            tags.remove(commodity)
            notifyDataSetChanged()
        }
        Log.d("Tagso", commodity.toString())
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TagViewHolder
        val commodity = tags[position]
        val removeListener = tagRemoveListener
        viewHolder.tagName.text = commodity.name
        viewHolder.removeImage.setOnClickListener { removeListener.onTagRemoved(commodity) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_shipment_type_tags, parent, false)
        return TagViewHolder(itemView)
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tagName: TextView = view.findViewById(R.id.tag_tv)
        val removeImage: ImageView = view.findViewById(R.id.minus_img)

        companion object {
            const val STATIC_INIT = 0
            const val DEFAULT_VIEW_TYPE: Int = 0
        }
    }

    interface TagRemoveListener {
        fun onTagRemoved(commodity: Commodity?)
    }

}
