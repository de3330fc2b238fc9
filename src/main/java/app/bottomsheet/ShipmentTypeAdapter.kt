/*
 * Shows each string of the list as the title of a bottom-sheet row and reports taps through
 * onItemClick by position.
 */
package app.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R

/** Plain text rows for StringListBottomSheet; a tap reports the row index. */
class ShipmentTypeAdapter(
    private val items: ArrayList<String>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<ShipmentTypeAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val STATIC_INIT = 0
        }

        /**
         * Only the title view of the shared row layout is bound by this adapter.
         */
        val title: TextView = view.findViewById(R.id.rowTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.title.text = items[position]
        // The position is looked up at tap time, so it follows rows that moved after binding.
        holder.itemView.setOnClickListener { onItemClick(holder.adapterPosition) }
    }
}
