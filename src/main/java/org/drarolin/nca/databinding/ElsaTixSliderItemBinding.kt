/*
 * Binds an already inflated slider item view to its title and image, looking both up once so the
 * holder can be reused instead of searching on each bind.
 */
package org.drarolin.nca.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import org.drarolin.nca.R

/**
 * View binding of layout advanced_trucks_slider_item (written by hand).
 */
class ElsaTixSliderItemBinding(
    val root: View,
    val truckTitle: TextView,
    val truckImage: ImageView
) {
    companion object {
        @JvmStatic
        fun bind(root: View): ElsaTixSliderItemBinding = ElsaTixSliderItemBinding(root, root.findViewById(R.id.truck_title), root.findViewById(R.id.truck_image))
    }
}
