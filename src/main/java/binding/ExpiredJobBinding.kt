/*
 * Looks up the expired-job row's status text, price text and action view once from its root, so
 * callers use fields instead of repeated lookups by id.
 */
package binding

import android.view.View
import android.widget.TextView
import org.drarolin.nca.R

/**
 * View binding over res/layout/details_item_expired_job.xml.
 */
class ExpiredJobBinding private constructor(
    val root: View,
    val statusText: TextView,
    val priceText: TextView,
    val actionView: View
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ExpiredJobBinding = ExpiredJobBinding(
            view, view.findViewById(R.id.statusText), view.findViewById(R.id.priceText), view.findViewById(R.id.actionView)
        )
    }
}
