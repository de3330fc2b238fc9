/*
 * Lists shipping lines by name and passes a tapped one to the listener given at construction. A
 * null items list is shown as empty. Each row's click handler captures the item that was bound at
 * that position.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.requestnaqla.entity.ShippingLine
import org.drarolin.nca.R

class ShippingLineAdapter(var items:ArrayList<ShippingLine>?,
                          val listener:ShippingLineListener)
                          :RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as zero rows, so no binding happens in that case.
     */
    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ShippingLineViewHolder
        val shippingLine = items?.get(position)
        vh.label.text = shippingLine?.shippingLine

        // The !! throws if the bound element was null, so the listener only receives a non-null
        // ShippingLine.
        vh.itemView.setOnClickListener{
            listener.onShippingLineClick(shippingLine!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_shipping_line,parent,false)
        return ShippingLineViewHolder(view)
    }


    class ShippingLineViewHolder(view: View)
        :RecyclerView.ViewHolder(view) {
        val label = view.findViewById<TextView>(R.id.shipping_line_tv)

        companion object {
            const val viewType = 0
        }
    }

    interface ShippingLineListener{
        fun onShippingLineClick(shippingLine: ShippingLine)
    }
}
