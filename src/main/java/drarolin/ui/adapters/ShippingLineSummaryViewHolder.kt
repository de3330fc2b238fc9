/*
 * Keeps the text view for a shipping-line summary, so binding code can set its text without
 * looking the view up on every bind.
 */
package drarolin.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R

class ShippingLineSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)
    internal val shippingLineSummaryText = itemView.findViewById<TextView>(R.id.shipping_line_tv)
}
