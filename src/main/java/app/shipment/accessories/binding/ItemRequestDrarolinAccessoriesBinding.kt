/*
 * Holds the accessories item's root view together with its list and edit button, which bind looks
 * up by id.
 */
package app.shipment.accessories.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.drarolin.nca.R

/**
 * View binding of layout item_request_drarolin_accessories (written by hand).
 */
class ItemRequestDrarolinAccessoriesBinding(
    val root: View,
    val accessoriesList: RecyclerView,
    val editFab: FloatingActionButton
) {
    companion object {
        /**
         * A missing id makes findViewById return null, which fails here for the non-null
         * properties rather than later at use.
         */
        @JvmStatic
        fun bind(root: View): ItemRequestDrarolinAccessoriesBinding = ItemRequestDrarolinAccessoriesBinding(root, root.findViewById(R.id.accessories_list), root.findViewById(R.id.edit_fab))
    }
}
