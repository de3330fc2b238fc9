/*
 * Shows ClientDestinationItem rows in a RecyclerView, with an AsyncListDiffer that owns the
 * current list and diffs each submitted list on a background thread using DestinationDiffCallback.
 * submitList feeds the differ, and getItemCount and onBindViewHolder both read differ.currentList,
 * so they stay in step with the list the differ last dispatched. Each bind fills the holder's text
 * views and wires two callbacks: the more icon reports a position, and the whole row reports the
 * item.
 */
package app.destination.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.signin.response.ClientDestinationItem
import org.drarolin.nca.R

class DestinationListAdapter(
        private val positionListener: OnPositionClickListener,
        private val itemListener: OnItemClickListener?
) : RecyclerView.Adapter<DestinationListAdapter.DestinationViewHolder>() {

    private val differ = AsyncListDiffer(this, DestinationDiffCallback())

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DestinationViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.titleView.text = "%s".format(item.name)
        holder.addressTitleView.text = "%s".format(item.address)
        holder.contactNumberView.text = item.contactNumber
        holder.contactNameView.text = item.contactName
        holder.additionalDetailsView.text = item.description


        // Reads holder.adapterPosition when the click happens instead of capturing position, so
        // the index follows later moves; it is RecyclerView.NO_POSITION (-1) while the holder is
        // being removed.
        holder.moreImage.setOnClickListener { positionListener.onPositionClick(holder.adapterPosition) }
        // itemListener is fixed at construction, so when it is null no holder ever gets a row
        // click listener.
        if (itemListener != null)
            holder.itemView.setOnClickListener { itemListener.onItemClick(item) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.destination_list_item, parent, false)
        return DestinationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(newItems: List<ClientDestinationItem>) {
        // Passing null means no commit callback; if a newer list arrives before a diff finishes,
        // only the newer one is applied.
        differ.submitList(newItems, null)
    }



    inner class DestinationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.Title)
        val addressTitleView: TextView = view.findViewById(R.id.address_title_tv)
        val moreImage: ImageView = view.findViewById(R.id.imgMore)
        val contactNumberView = view.findViewById<TextView>(R.id.contact_number_tv)
        val contactNameView = view.findViewById<TextView>(R.id.contact_name_tv)
        val additionalDetailsView = view.findViewById<TextView>(R.id.additional_details_tv)
    }


    interface OnPositionClickListener {
        fun onPositionClick(position: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(item: ClientDestinationItem)
    }


    class DestinationDiffCallback : DiffUtil.ItemCallback<ClientDestinationItem>() {
        override fun areItemsTheSame(oldItem: ClientDestinationItem, newItem: ClientDestinationItem): Boolean {
            // Identity rests on id alone, so an entry whose other fields changed but kept its id
            // is updated in place rather than removed and inserted.
            return oldItem.id == newItem.id
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ClientDestinationItem, newItem: ClientDestinationItem): Boolean {
            // Uses ClientDestinationItem's equals to decide whether a matched row must be rebound.
            return oldItem == newItem
        }



    }
}
