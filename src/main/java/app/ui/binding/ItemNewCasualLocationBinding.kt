/*
 * Holds the views of one item_new_casual_location row. Each view is found once by id under its
 * root, so callers read fields instead of repeating lookups.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.drarolin.nca.R

/**
 * View binding of layout item_new_casual_location (written by hand).
 */
class ItemNewCasualLocationBinding(
    val root: View,
    val pickupTitle: TextView,
    val destinationTypeImg: ImageView,
    val favoriteTv: TextView,
    val txtLocationAddress: TextView,
    val txtContactName: TextView,
    val txtContactPhone: TextView,
    val addFab: FloatingActionButton,
    val dateTv: TextView,
    val timeTv: TextView,
    val nameEt: AppCompatEditText
) {
    companion object {
        /**
         * JvmStatic lets Java call bind on the class itself. An id missing from the layout gives
         * null for a non-null parameter, so bind throws a NullPointerException instead of building
         * a binding.
         */
        @JvmStatic
        fun bind(root: View): ItemNewCasualLocationBinding = ItemNewCasualLocationBinding(root, root.findViewById(R.id.pickup_title), root.findViewById(R.id.destination_type_img), root.findViewById(R.id.favorite_tv), root.findViewById(R.id.txtLocationAddress), root.findViewById(R.id.txtContactName), root.findViewById(R.id.txtContactPhone), root.findViewById(R.id.add_fab), root.findViewById(R.id.date_tv), root.findViewById(R.id.time_tv), root.findViewById(R.id.name_et))
    }
}
