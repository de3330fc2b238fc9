/*
 * Shows the same two-line address rows as LocationAddressAdapter, but the click callback also gets
 * the row's position, so the caller can act on the item by index. A null list counts as empty.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location.model.LocationAddress
import org.drarolin.nca.R

class LocationAddressSelectAdapter(private val items: ArrayList<LocationAddress>?, val listener: LocationAddressSelectAdapter.LocationClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal class LocationAddressSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

         val addressText: TextView = itemView.findViewById(R.id.location_address_txt)
         val addressDetailsText: TextView = itemView.findViewById(R.id.location_address_details_txt)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LocationAddressSelectViewHolder
        // getItemCount returns 0 for a null list, so items is set whenever this runs.
        val location = items?.get(position)
        holder.addressText.text = location?.address
        holder.addressDetailsText.text = location?.addressDetails

        holder.itemView.setOnClickListener{
            // adapterPosition is read when the tap happens, not at bind, so it follows moves made
            // since. RecyclerView returns NO_POSITION (-1) if the row is no longer tied to adapter
            // data.
            listener.onLocationClicked(location!!, holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_address, parent, false)
        return LocationAddressSelectViewHolder(view)
    }

    interface LocationClickListener {
        fun onLocationClicked(location: LocationAddress, position: Int)
    }
}
