/*
 * Holds a load-type row's root view with its text and image views, looked up once by bind.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import org.drarolin.nca.R

/**
 * View binding of layout item_load_type (written by hand).
 */
class ItemLoadTypeBinding(
    val root: View,
    val loadTypeTv: TextView,
    val loadTypeImg: ImageView
) {
    companion object {
        /**
         * Static for Java callers; root must contain both ids.
         */
        @JvmStatic
        fun bind(root: View): ItemLoadTypeBinding = ItemLoadTypeBinding(root, root.findViewById(R.id.loadType_tv), root.findViewById(R.id.loadType_img))
    }
}
