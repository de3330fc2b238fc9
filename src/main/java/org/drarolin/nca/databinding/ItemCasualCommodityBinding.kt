/*
 * Binds an already inflated commodity item view to its text and image, resolved once at bind time
 * so the holder can stay with the view and be reused.
 */
package org.drarolin.nca.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import org.drarolin.nca.R

/**
 * View binding of layout item_casual_commodity (written by hand).
 */
class ItemCasualCommodityBinding(
    val root: View,
    val commodityTv: TextView,
    val commodityImg: ImageView
) {
    companion object {
        @JvmStatic
        fun bind(root: View): ItemCasualCommodityBinding = ItemCasualCommodityBinding(root, root.findViewById(R.id.commodity_tv), root.findViewById(R.id.commodity_img))
    }
}
