/*
 * Filters MarineDetailsActivity's shipping lines as the search text changes. It installs a new
 * paginator over the matches, then has the activity redraw the list with the currently selected
 * shipping line passed in.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import org.drarolin.nca.requestnaqla.entity.ShippingLine
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity
import paging.Paginator

class ShippingLineSearchWatcher(private val activity: MarineDetailsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        /* Ignored */
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        val regex = text.toString()
        val lower = regex.lowercase(java.util.Locale.getDefault())

        val filteredShippingLines: MutableList<ShippingLine> = mutableListOf()
        // Matching is a substring test against each item's shippingLine property, with both sides
        // lower-cased in the default locale. An empty query keeps every shipping line. For
        // example, "lin" matches an item whose shippingLine prints as "Blue Line".
        for (x in activity.shippingLines.indices) {
            if (activity.shippingLines[x].shippingLine.toString()
                    .lowercase(java.util.Locale.getDefault())
                    .contains(lower)
            ) {
                filteredShippingLines.add(activity.shippingLines[x])
            }
        }

        val pagedShippingLines = Paginator(filteredShippingLines)

        activity.shippingLinesPaginator = pagedShippingLines
        activity.shippingLinePage = pagedShippingLines.currentPage()

        activity.showShippingLines(activity.selectedShippingLine)
        activity.refreshShippingLines()
    }

    override fun afterTextChanged(text: Editable) {
        /* Ignored */
    }
}
