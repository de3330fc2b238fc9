/*
 * Wraps the inflated bookings-list layout and resolves every view when the object is built,
 * because each property initializer runs in declaration order inside the constructor. The nested
 * classes only group views by screen section. All of them are still found by a flat lookup on
 * root, so if an id appears twice in the layout, only one of those views is found. The private
 * constructor leaves inflate as the only way to build it.
 */
package org.drarolin.nca.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import org.drarolin.nca.R

/**
 * View binding over res/layout/activity_my_naqlas_list.xml.
 */
class ActivityMyNaqlasListBinding private constructor(val root: View) {
    class Toolbar(val backButton: ImageView, val title: TextView)
    class SearchBar(val searchEditText: EditText)
    class SearchLayout(val clearButton: ImageView)
    class IncludedBinding(val filterText: TextView, val sortText: TextView, val dateText: TextView, val emptyView: View)

    val toolbar = Toolbar(root.findViewById(R.id.backBtn), root.findViewById(R.id.toolbarTitle))
    val searchBar = SearchBar(root.findViewById(R.id.searchEditText))
    val searchLayout = SearchLayout(root.findViewById(R.id.clearButton))
    val includedBinding = IncludedBinding(
        root.findViewById(R.id.filterText), root.findViewById(R.id.sortText),
        root.findViewById(R.id.dateText), root.findViewById(R.id.emptyView)
    )
    val tabs: TabLayout = root.findViewById(R.id.tabs)
    val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipeRefresh)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    /** The bookings list; the same view as recyclerView. */
    val list: RecyclerView
        get() = recyclerView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMyNaqlasListBinding =
            ActivityMyNaqlasListBinding(inflater.inflate(R.layout.activity_my_naqlas_list, null, false))
    }
}
