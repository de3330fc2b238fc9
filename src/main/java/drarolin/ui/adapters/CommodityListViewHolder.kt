/*
 * Looks up the row's nested commodity RecyclerView once, in the constructor, so binding code
 * reuses that reference instead of searching the row again.
 */
package drarolin.ui.adapters

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R

class CommodityListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    internal val commodityList = itemView.findViewById<RecyclerView>(R.id.commodityList)
    private val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)
}
