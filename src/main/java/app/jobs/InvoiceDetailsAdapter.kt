/*
 * Renders invoice lines as rows of three kinds. getItemViewType picks a separator, parent or child
 * kind for each item. onCreateViewHolder inflates the layout and holder for that kind.
 * onBindViewHolder writes key and price into parent and child rows and leaves separators empty.
 */
package app.jobs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.InvoiceCustomItem
import org.drarolin.nca.R

class InvoiceDetailsAdapter(private val items: List<InvoiceCustomItem?>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val parentViewType: Int = 0
    private val childViewType: Int = 1
    /**
     * The three kind values are only compared with one another, so they just need to differ.
     */
    private val separatorViewType: Int = 3

    /**
     * items must be non-null here, or the !! throws.
     */
    override fun getItemCount(): Int =items!!.size

    override fun getItemViewType(position: Int): Int {
        val item = items?.get(position)
        // Separator is tested first, so an item flagged both separator and parent shows as a
        // separator. A null item, or one with neither flag, gets the child kind.
        return when {
            item?.isSeparator == true -> separatorViewType
            item?.isParent == true -> parentViewType
            else -> childViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: InvoiceCustomItem? = items?.get(position)
        when(holder.itemViewType) {
            parentViewType -> {
                (holder as ParentViewHolder).apply {
                    // Entries bound as parent or child must be non-null, since the cast to
                    // InvoiceCustomItem throws on null.
                    keyView.setText((item as InvoiceCustomItem).key)
                    valueView.setText(item.price)
                }
            }
            childViewType -> {
                (holder as ChildViewHolder).apply {
                    keyView.setText((item as InvoiceCustomItem).key)
                    valueView.setText(item.price)
                }

            }

            separatorViewType -> {
                (holder as SeparatorViewHolder).apply {

                }

            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // holder is left null only for a view type outside the three. getItemViewType never
        // returns one, so the !! below holds.
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            parentViewType -> LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_invoice_details_parent, parent, false)
                .run { holder = ParentViewHolder(this) }
            childViewType -> LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_invoice_details_child, parent, false)
                .run { holder = ChildViewHolder(this) }
            separatorViewType -> LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_separator, parent, false)
                .run { holder = SeparatorViewHolder(this) }
        }
        return holder!!
    }


    class ParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val keyView = view.findViewById<TextView>(R.id.key_tv)
        val valueView = view.findViewById<TextView>(R.id.value_tv)
    }

    class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val keyView = view.findViewById<TextView>(R.id.key_tv)
        val valueView = view.findViewById<TextView>(R.id.value_tv)
    }

    class SeparatorViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
