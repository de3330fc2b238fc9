/*
 * Shows LocationAddress items as two-line rows, address above details, and reports the tapped item
 * to an OnLocationSelectedListener. A null list counts as empty.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location.model.LocationAddress
import org.drarolin.nca.R

class LocationAddressAdapter(private val items: ArrayList<LocationAddress>?,val listener: LocationAddressAdapter.OnLocationSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal class LocationAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

         val addressText: TextView = itemView.findViewById(R.id.location_address_txt)
         val addressDetailsText: TextView = itemView.findViewById(R.id.location_address_details_txt)

        companion object {

            const val DEFAULT_VIEW_TYPE = 0
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LocationAddressViewHolder
        // items is non-null whenever this runs, because getItemCount returns 0 for a null list;
        // the safe calls satisfy the nullable type.
        val location = items?.get(position)
        holder.addressText.text = location?.address
        holder.addressDetailsText.text = location?.addressDetails

        // The item is captured at bind time, so the callback gets the object this row showed when
        // it was last bound.
        holder.itemView.setOnClickListener{
            listener.onLocationSelected(location!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_address, parent, false)
        return LocationAddressViewHolder(view)
    }

    interface OnLocationSelectedListener {
        fun onLocationSelected(location: LocationAddress)
    }
}
