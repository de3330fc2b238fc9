/*
 * Filters MarineDetailsActivity's load types on every text change and pages the matches for
 * display. Each item is kept if its toString contains the query, ignoring case. The activity's
 * paginator and current page are then replaced before it is asked to redraw.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import app.model3.LoadType2
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity
import paging.Paginator

class LoadTypeSearchWatcher(private val activity: MarineDetailsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        /* Ignored */
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // The text is used as a plain substring, not a pattern. An empty query matches every load
        // type, since any string contains the empty string. For example, "Con" becomes "con" and
        // matches an item whose toString is "Container".
        val regex = text.toString()
        val lower = regex.lowercase(java.util.Locale.getDefault())

        val filteredLoadTypes: MutableList<LoadType2> = mutableListOf()
        for (x in activity.loadTypes.indices) {
            if (activity.loadTypes[x].toString().lowercase(java.util.Locale.getDefault())
                    .contains(lower)
            ) {
                filteredLoadTypes.add(activity.loadTypes[x])
            }
        }

        val pagedLoadTypes = Paginator(filteredLoadTypes)

        // The paginator and its current page are stored before showLoadTypes and refreshLoadTypes
        // run. The currently selected load type is passed to showLoadTypes.
        activity.loadTypePaginator = pagedLoadTypes
        activity.loadTypePage = pagedLoadTypes.currentPage()

        activity.showLoadTypes(activity.selectedLoadType)
        activity.refreshLoadTypes()
    }

    override fun afterTextChanged(text: Editable) {
        /* Ignored */
    }
}
