/*
 * Holds the shipment item's root view together with its commodity list and edit button, which bind
 * looks up by id.
 */
package app.shipment.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.drarolin.nca.R

/**
 * View binding of layout item_request_drarolin_shipment (written by hand).
 */
class ItemRequestDrarolinShipmentBinding(
    val root: View,
    val commodityList: RecyclerView,
    val editFab: FloatingActionButton
) {
    companion object {
        /**
         * The view types are inferred from the constructor's parameters. A missing id fails here,
         * and a view of another type fails with a cast error.
         */
        @JvmStatic
        fun bind(root: View): ItemRequestDrarolinShipmentBinding = ItemRequestDrarolinShipmentBinding(root, root.findViewById(R.id.commodity_list), root.findViewById(R.id.edit_fab))
    }
}
