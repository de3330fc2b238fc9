package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/** View binding of item_recent_drarolin_priced: one priced booking in the home carousel. */
class PricedDrarolinBinding(
    val root: CardView,
    val dateCodeLayout: LinearLayout,
    val lastLabel: TextView,
    val img1: ImageView,
    val img12: ImageView,
    val img123: ImageView,
    val img2: ImageView,
    val linearLayout2: LinearLayout,
    val linearLayout4: LinearLayout,
    val card: View,
    val priceText: TextView,
    val price: TextView,
    val createdAt: TextView,
    val startLabel: TextView,
    val statusLayout: LinearLayout,
    val statusText: TextView,
    val jobCode: TextView,
    val timeCodeSep: View,
    val trucksNumber: TextView,
    val trucksText: TextView,
    val endAddress: TextView,
    val startAddress: TextView,
    val typeAndCode: TextView
)
