/*
 * Binds each DialogListItem's title and icon into the shared bottom-sheet row layout and reports
 * taps through onItemClick by position.
 */
package app.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking.DialogListItem
import org.drarolin.nca.R

/** Rows of icon + title for ItemListBottomSheet; a tap reports the row index. */
class DialogListAdapter(
    private val items: ArrayList<DialogListItem>?,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<DialogListAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.rowIcon)
        val title: TextView = view.findViewById(R.id.rowTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_row, parent, false))

    /**
     * A null list counts as empty, so onBindViewHolder and its !! are only reached when a list
     * exists.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items!![position]
        holder.title.text = item.title
        holder.icon.setImageResource(item.img)
        // This is set on every bind because a recycled holder keeps whatever visibility it had
        // before.
        holder.icon.visibility = View.VISIBLE
        // adapterPosition is read when the tap happens, not at bind time, so the index follows
        // rows that moved; RecyclerView gives NO_POSITION (-1) for a row being removed.
        holder.itemView.setOnClickListener { onItemClick(holder.adapterPosition) }
    }
}
