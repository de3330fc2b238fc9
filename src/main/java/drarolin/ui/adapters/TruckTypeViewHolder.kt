/*
 * Finds a truck-type row's views once per holder and exposes the value text and truck image for
 * binding. The title and layout stay private, and a missing id leaves an exposed view null instead
 * of failing here.
 */
package drarolin.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R

class TruckTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)
    private val truckTypeTitle = itemView.findViewById<TextView>(R.id.truck_type_title)
    internal val truckTypeValue = itemView.findViewById<TextView>(R.id.truck_type_value_tv)
    internal val truckImage = itemView.findViewById<ImageView>(R.id.truck_img)
}
