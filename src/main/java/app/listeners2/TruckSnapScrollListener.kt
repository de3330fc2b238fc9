/*
 * On every scroll, asks the activity's snap helper for the view nearest the snap point and syncs
 * the activity's selected truck and shown truck name with that item's adapter position.
 */
package app.listeners2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity

class TruckSnapScrollListener(private val activity: MarineDetailsActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        synchronized(this) {
            val centerView: View? = activity.truckSnapHelper.findSnapView(activity.truckLayoutManager)
            // No snapped view yet (e.g. empty list or before layout): nothing to show.
            if (centerView == null) return
            val pos: Int = activity.truckLayoutManager.getPosition(centerView)
            // Passes the position plus one, so the first item, at position 0, is reported as 1.
            activity.displayedmess(pos + 1)
            // Selection and name change only when pos differs from trucks.size; otherwise only the
            // count above is updated.
            if (pos != activity.trucks.size) {
                activity.selectedTruck = activity.trucks.get(pos)
                activity.truckName_tv.setText(activity.trucks.get(pos)?.truckName)
            }
        }
    }
}
