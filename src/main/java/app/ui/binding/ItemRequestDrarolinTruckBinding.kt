/*
 * Holds the four value texts and the edit button of one item_request_drarolin_truck row, each
 * found by id under its root view.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.drarolin.nca.R

/**
 * View binding of layout item_request_drarolin_truck (written by hand).
 */
class ItemRequestDrarolinTruckBinding(
    val root: View,
    val numberOfTrucksValue: TextView,
    val truckSizeValue: TextView,
    val boxTypeValue: TextView,
    val truckType: TextView,
    val editFab: FloatingActionButton
) {
    companion object {
        /**
         * Java calls this as a static method; the ids are passed in constructor parameter order.
         */
        @JvmStatic
        fun bind(root: View): ItemRequestDrarolinTruckBinding = ItemRequestDrarolinTruckBinding(root, root.findViewById(R.id.number_of_trucks_value), root.findViewById(R.id.truck_size_value), root.findViewById(R.id.box_type_value), root.findViewById(R.id.truck_type), root.findViewById(R.id.edit_fab))
    }
}
