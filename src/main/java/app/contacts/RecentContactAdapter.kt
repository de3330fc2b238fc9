/*
 * Shows recent contacts as rows inflated from recent_contact_lib_item. onCreateViewHolder builds a
 * holder that caches the name and number views, and onBindViewHolder fills them from the items
 * entry at the given position.
 */
package app.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R
import app.recent.RecentContact

class RecentContactAdapter internal constructor(
    context: Context,
    val listener: RecentContactListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RecentContactListener {
        fun onRecentContactSelected(recentContact: RecentContact)
    }

    /**
     * Read by getItemCount and onBindViewHolder; whoever changes it must notify the adapter, as
     * nothing here does.
     */
    val items = ArrayList<RecentContact>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecentContactViewHolder).let {
            val item = items[position]
            it.nameView.text = item.contactName
            it.numberView.text = item.contactNumber
            // Replaced on every bind, so a recycled row never keeps the click target of the item
            // it showed before.
            it.itemView.setOnClickListener(SwitchClickListener(it, item, 0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecentContactViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.recent_contact_lib_item, parent, false),
            listener
        )
    }

    class RecentContactViewHolder(view: View, val itemSelectListener: RecentContactListener) :
        RecyclerView.ViewHolder(view) {

        val nameView: TextView = itemView.findViewById(R.id.contact_name)
        val numberView: TextView = itemView.findViewById(R.id.contact_number)
    }
}
