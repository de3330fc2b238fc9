/*
 * Pages the job list by advancing a string offset when the end is reached, and shows the snapped
 * item's position whenever scrolling stops.
 */
package app.jobdetails2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pagination.EndlessScrollListener
import org.drarolin.nca.mynaqlas.ui.MyNaqlasJobListActivity

class JobListScrollListener(
    private val activity: MyNaqlasJobListActivity,
    manager: LinearLayoutManager): EndlessScrollListener(10, manager){
    /**
     * The page argument is unused: offset "20" with pageSize "10" becomes "30". Nothing loads
     * unless the last load finished and a network is available.
     */
    override fun onLoadMore(page: Int) {
        if (activity.isLoaded && activity.hasNetwork) {
            val temp = activity.pageOffset.toInt() + activity.pageSize.toInt()
            activity.pageOffset = temp.toString()
            activity.loadJobs()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // No snap view when scrolling stops (e.g. an empty list): nothing to show.
            val snapView = activity.snapHelper.findSnapView(activity.linearLayoutManager) ?: return
            // Positions are 0-based, so the first item displays as 1.
            val currentLocation = activity.linearLayoutManager.getPosition(snapView) + 1
            activity.currentItemTv.text = currentLocation.toString()
        }
    }
}
