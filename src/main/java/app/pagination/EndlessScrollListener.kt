package app.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the list has been scrolled to within visibleThreshold items of its
 * end, one request per growth of the list.
 */
abstract class EndlessScrollListener(
    private val visibleThreshold: Int,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    private var currentPage = 0
    private var previousTotal = 0
    private var loading = false

    abstract fun onLoadMore(page: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        if (loading && total > previousTotal) {
            loading = false
            previousTotal = total
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= total) {
            currentPage++
            loading = true
            onLoadMore(currentPage)
        }
    }
}
