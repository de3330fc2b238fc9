package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of layout item_request_drarolin_accessories_list_item (written by hand; its
 * caller looks the views up itself).
 */
class ItemAccessoryBinding(
    val root: ConstraintLayout,
    val accessoryImg: ImageView,
    val divider9: View,
    val editTextNumber: TextView,
    val priceTv: TextView,
    val shipmentAccessoryTv: TextView
)
