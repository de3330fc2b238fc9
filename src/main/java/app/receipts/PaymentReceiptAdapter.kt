/*
 * Shows a list of DetailsItem entries as rows of key and price text, one row per item, in the
 * item_payment_reciept layout. Each row's view holder finds its two text views once when it is
 * created and builds a binding from them, and binding only sets their text.
 */
package app.receipts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.DetailsItem
import util.ViewBindingUtil
import org.drarolin.nca.R
import org.drarolin.nca.databinding.ItemPaymentRecieptBinding

class PaymentReceiptAdapter(val items: List<DetailsItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only ReceiptViewHolder instances are created, so the cast holds; position indexes items
     * directly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val receiptHolder = holder as ReceiptViewHolder
        val invoiceList = items[position]
        (receiptHolder.binding.keyTv as TextView).text = invoiceList.key
        (receiptHolder.binding.valueTv as TextView).text = invoiceList.price
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_payment_reciept, parent, false)


        return ReceiptViewHolder(view)

    }

    class ReceiptViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemPaymentRecieptBinding

        /**
         * Views are checked in order, key_tv then value_tv, and the exception names the first one
         * missing; e.g. a layout with key_tv but no value_tv reports value_tv.
         */
        init {
            // Id of the first required child view that could not be found
            var missingId = R.id.key_tv
            val keyTv = ViewBindingUtil.findChildViewById(view, R.id.key_tv) as TextView?
            var valueTv: TextView? = null
            if (keyTv != null) {
                missingId = R.id.value_tv
                valueTv = ViewBindingUtil.findChildViewById(view, R.id.value_tv) as TextView?
            }
            if (keyTv == null || valueTv == null) {
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // The row's root view must be a ConstraintLayout, or this cast throws.
            binding = ItemPaymentRecieptBinding(view as ConstraintLayout, keyTv, valueTv)
        }
    }
}
