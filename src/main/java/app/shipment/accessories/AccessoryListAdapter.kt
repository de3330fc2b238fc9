/*
 * Shows a read-only list of accessories in a RecyclerView. onCreateViewHolder inflates each row
 * and wraps it in AccessoryViewHolder, which resolves its binding once by looking up each required
 * child view. onBindViewHolder then fills the image, price, name and amount from the accessory at
 * that position. The adapter stores the list it was given, so the item count and row contents
 * follow whatever that list holds when rows are bound.
 */
package app.shipment.accessories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import util.ViewBindingUtil

import binding.ItemAccessoryBinding

import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.Accessory

class AccessoryListAdapter(private val accessories: ArrayList<Accessory>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class AccessoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Resolved in the initializer, so the child lookups run once when the row is created
         * rather than on every bind.
         */
        val binding = bind(view)

        // Looks up every required child in turn; the first missing one fails with its resource name
        private fun bind(inflated: View): ItemAccessoryBinding {
            var id = R.id.accessory_img
            val accessoryImg: ImageView? = ViewBindingUtil.findChildViewById(inflated, id)
            if (accessoryImg != null) {
                id = R.id.divider9
                val divider9: View? = ViewBindingUtil.findChildViewById(inflated, id)
                if (divider9 != null) {
                    id = R.id.editTextNumber
                    val editTextNumber: TextView? = ViewBindingUtil.findChildViewById(inflated, id)
                    if (editTextNumber != null) {
                        id = R.id.price_tv
                        val priceTv: TextView? = ViewBindingUtil.findChildViewById(inflated, id)
                        if (priceTv != null) {
                            id = R.id.shipment_accessory_tv
                            val shipmentAccessoryTv: TextView? =
                                ViewBindingUtil.findChildViewById(inflated, id)
                            if (shipmentAccessoryTv != null) {
                                // The inflated root is cast to ConstraintLayout; a layout with a
                                // different root type throws ClassCastException here.
                                return ItemAccessoryBinding(
                                    inflated as ConstraintLayout, accessoryImg, divider9,
                                    editTextNumber, priceTv, shipmentAccessoryTv
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, and id still holds the ID of that lookup,
            // so the message names the view that was absent.
            val resourceName = inflated.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun getItemCount(): Int {
        return accessories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is the only source of holders and always
        // returns AccessoryViewHolder.
        with(holder as AccessoryViewHolder) {
            val item = accessories[position]
            // Loads imageSelected, not image, so every row in this list shows the selected
            // artwork.
            Glide.with(DrarolinApp.getInstance()).load(item.imageSelected).into(binding.accessoryImg)
            binding.priceTv.text = item.price
            binding.shipmentAccessoryTv.text = item.name
            binding.editTextNumber.text = item.amount.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the row's layout params are resolved against it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_request_drarolin_accessories_list_item, parent, false)
        return AccessoryViewHolder(view)
    }
}
