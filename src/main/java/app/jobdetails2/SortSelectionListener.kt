package app.jobdetails2

import app.bottomsheet.StringListBottomSheet
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity

/**
 * Applies a sort picked from a bottom sheet list and reloads from the first page with the search
 * cleared.
 */
class SortSelectionListener(private val activity: MyNaqlasListActivity): StringListBottomSheet.ItemSelectedListener{
    override fun onItemSelected(position: Int) {
        // Re-picking the current sort does nothing; the filter index is kept.
        if (activity.sortIndex != position) {
            activity.sortIndex = position
            activity.resetPaging()
            activity.searchText = ""
            activity.updateSearchView()
            activity.loadItems()
        }
    }
}
