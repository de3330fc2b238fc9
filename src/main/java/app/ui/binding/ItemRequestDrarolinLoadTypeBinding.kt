/*
 * Holds the title, image and edit button of one item_request_drarolin_load_type row, each looked
 * up once under its root view.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.drarolin.nca.R

/**
 * View binding of layout item_request_drarolin_load_type (written by hand).
 */
class ItemRequestDrarolinLoadTypeBinding(
    val root: View,
    val loadTypeTitle: TextView,
    val loadTypeImg: ImageView,
    val editFab: FloatingActionButton
) {
    companion object {
        /**
         * Java calls this as a static method; an id absent from the layout makes bind throw rather
         * than return a binding.
         */
        @JvmStatic
        fun bind(root: View): ItemRequestDrarolinLoadTypeBinding = ItemRequestDrarolinLoadTypeBinding(root, root.findViewById(R.id.load_type_title), root.findViewById(R.id.load_type_img), root.findViewById(R.id.edit_fab))
    }
}
