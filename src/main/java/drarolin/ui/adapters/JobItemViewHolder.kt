/*
 * Finds a job row's pickup, location, contact, date and time views and its edit button once, in
 * the constructor, against the inflated layout. It also keeps the click listener passed in, so
 * binding code can attach the edit button to it.
 */
package drarolin.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R
import adapters.ShippingItemClickListener

class JobItemViewHolder(view: View, onEditClickListener: ShippingItemClickListener) :
        RecyclerView.ViewHolder(view) {

    private val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)
    /**
     * Declared as TextView, so Kotlin checks the lookup result and construction throws
     * NullPointerException if the layout lacks this id.
     */
    internal val pickupTitle: TextView = itemView.findViewById(R.id.pickup_title)
    internal val locationAddress: TextView = itemView.findViewById(R.id.txtLocationAddress)
    internal val buildNumber: TextView = itemView.findViewById(R.id.txtLocationBuildNo)
    internal val contactName: TextView = itemView.findViewById(R.id.txtContactName)
    internal val contactPhone: TextView = itemView.findViewById(R.id.txtContactPhone)
    internal val favoriteText: TextView = itemView.findViewById(R.id.favorite_tv)
    internal val dateText: TextView = itemView.findViewById(R.id.date_tv)
    internal val timeText: TextView = itemView.findViewById(R.id.time_tv)
    internal val destinationTypeImage = itemView.findViewById<ImageView>(R.id.destination_type_img)
    internal val editButton = itemView.findViewById<ImageView>(R.id.edit_btn)
    @JvmField val editListener: ShippingItemClickListener = onEditClickListener

    companion object {
        const val STATIC_INIT = 0
        /**
         * Equals the value RecyclerView.Adapter.getItemViewType returns by default.
         */
        internal const val DEFAULT_VIEW_TYPE = 0
    }
}
