/*
 * Finds a load-type row's views once per holder. Only the value text view is exposed; the fixed
 * title and layout stay private to this class.
 */
package drarolin.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R

class LoadTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)
    private val loadTypeTitle = itemView.findViewById<TextView>(R.id.load_type_title)
    internal val loadTypeValue = itemView.findViewById<TextView>(R.id.load_type_value_tv)
}
