/*
 * Applies a filter picked from a bottom sheet list to MyNaqlasListActivity and reloads the list
 * from its first page.
 */
package app.jobdetails2

import app.bottomsheet.StringListBottomSheet
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity

class FilterSelectionListener(private val activity: MyNaqlasListActivity): StringListBottomSheet.ItemSelectedListener{
    override fun onItemSelected(position: Int) {
        // Re-picking the current filter does nothing; a new one also clears the search and resets
        // sorting to index 0.
        if (activity.filterIndex != position) {
            activity.binding.includedBinding.filterText.text = activity.filterOptions[position]
            activity.filterIndex = position
            activity.resetPaging()
            activity.searchText = ""
            activity.updateSearchView()
            activity.sortIndex = 0
            activity.loadItems()
        }
    }
}
