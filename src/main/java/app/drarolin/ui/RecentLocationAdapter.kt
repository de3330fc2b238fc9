/*
 * Adapter that lists recent destinations by name and address and passes taps to an
 * ItemClickListener. Items are held in an AsyncListDiffer, which diffs each list submitted through
 * differ on a background thread using RecentLocationDiffCallback. It then sends the resulting
 * updates to this adapter. getItemCount and onBindViewHolder both read differ.currentList, so the
 * list they see is always the same one.
 */
package app.drarolin.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.signin.response.ClientDestinationItem
import org.drarolin.nca.R

class RecentLocationAdapter(
    private val recentLocationItemClick: ItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class RecentLocationViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {
        val titleView = itemView.findViewById<TextView>(R.id.item_title_tv)
        val descView = itemView.findViewById<TextView>(R.id.item_desc_tv)

        companion object {
            const val viewType = 0
        }
    }

    private val recentDestinationCallback = RecentLocationDiffCallback()

    var differ = AsyncListDiffer(this, recentDestinationCallback)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderView = holder as RecentLocationViewHolder
        val selectedDestination = differ.currentList[position]
        holderView.apply {
            // Formatting with "%s" turns a null name or address into the text "null".
            titleView.text = "%s".format(selectedDestination.name)
            descView.text = "%s".format(selectedDestination.address)

            // The listener is set again on every bind, so a recycled view reports the item it now
            // shows. The flag is always true.
            itemView.setOnClickListener {
                recentLocationItemClick.onItemClick(
                    selectedDestination,
                    true
                )
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecentLocationViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_drarolin_recent_location_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    class RecentLocationDiffCallback : DiffUtil.ItemCallback<ClientDestinationItem>() {

        override fun areItemsTheSame(
            oldItem: ClientDestinationItem,
            newItem: ClientDestinationItem
        ): Boolean {
            // Items with equal ids count as the same row, and only then are their contents
            // compared. A null id matches only another null id.
            return newItem.id.equals(oldItem.id)
        }

        override fun areContentsTheSame(
            oldItem: ClientDestinationItem,
            newItem: ClientDestinationItem
        ): Boolean {
            // This relies on ClientDestinationItem's equals. Any difference it reports makes that
            // row bind again.
            return newItem == oldItem
        }

    }

    interface ItemClickListener {
        /**
         * The item parameter is nullable, but this adapter only ever passes a non-null item.
         */
        fun onItemClick(caserRequestData: ClientDestinationItem?, flag: Boolean)
    }

}
