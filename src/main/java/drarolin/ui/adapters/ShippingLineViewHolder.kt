/*
 * Finds a shipping-line row's text view at construction. It uses the same id as the summary
 * holder, but looks it up in this holder's own layout.
 */
package drarolin.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R

class ShippingLineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)
    internal val shippingLineText = itemView.findViewById<TextView>(R.id.shipping_line_tv)
}
