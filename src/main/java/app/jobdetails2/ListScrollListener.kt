/*
 * Handles scrolling of MyNaqlasListActivity's list: emptyView shows only at the top, and the next
 * page is fetched once the last loaded item is visible. The base onLoadMore stays empty, so all
 * paging happens in onScrolled.
 */
package app.jobdetails2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pagination.EndlessScrollListener
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity

/**
 * The manager must be a LinearLayoutManager, or the cast throws ClassCastException at
 * construction.
 */
class ListScrollListener(private val activity: MyNaqlasListActivity, manager: RecyclerView.LayoutManager): EndlessScrollListener(10, manager as LinearLayoutManager) {
    override fun onLoadMore(page: Int) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val pos = (activity.binding.list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // emptyView is visible only while the first visible position is 0.
        activity.binding.includedBinding.emptyView.visibility = if (pos == 0) View.VISIBLE else View.GONE
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val lastVisiblePosition =
            (activity.binding.list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        // request the next page once the last item is reached
        if (lastVisiblePosition == activity.items.size - 1) {
            if (activity.hasMore && !activity.isLoading && !activity.loadRequested) {
                // Both flags are set before fetching, so later scroll events cannot start a second
                // request until something else clears them.
                activity.isLoading = true
                activity.loadRequested = true

                // Offset "0" with pageSize "20" fetches 20 items at offset "20".
                val temp = activity.pageOffset.toInt() + activity.pageSize.toInt()
                activity.pageOffset = temp.toString()

                activity.fetchPage(activity.pageSize, activity.pageOffset)
            }
        }
    }
}
