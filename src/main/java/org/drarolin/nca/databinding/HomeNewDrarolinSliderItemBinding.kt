/*
 * Wraps an existing slider page view and finds its picture, title and body once. The private
 * constructor means the holder is made only through bind, which receives a view rather than
 * inflating one.
 */
package org.drarolin.nca.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.drarolin.nca.R

/** View binding of home_new_drarolin_slider_item: picture, title and body of one slider page. */
class HomeNewDrarolinSliderItemBinding private constructor(
    val root: View,
    val image1: ImageView,
    val txtTitle1: TextView,
    val txtBody1: TextView
) {
    companion object {
        @JvmStatic
        fun bind(root: View): HomeNewDrarolinSliderItemBinding = HomeNewDrarolinSliderItemBinding(
            root,
            root.findViewById(R.id.image1),
            root.findViewById(R.id.txtTitle1),
            root.findViewById(R.id.txtBody1)
        )
    }
}
