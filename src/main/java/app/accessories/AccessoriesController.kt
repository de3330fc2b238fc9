/*
 * Shows a bottom sheet listing accessories with amount inputs and hands the chosen ones to a
 * callback. The constructor binds the views and starts the sheet hidden. The adapter reports the
 * selection count back through onSizeSelected, which relabels the button. A button click sends
 * every accessory whose amount is above zero to the callback.
 */
package app.accessories

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.RequestState
import app.shipment.accessories.ShipmentAccessoryInputAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.Accessory

class AccessoriesController(val activity: AppCompatActivity, val callback: AccessoriesCallback): ShipmentAccessoryInputAdapter.OnAccessoriesSizeSelectedListener, View.OnClickListener {
    lateinit var nextButton: Button
    lateinit var bottomSheetLayout: ConstraintLayout
    val shipmentAccessoriesBottomSheetLayout get() = bottomSheetLayout
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ShipmentAccessoryInputAdapter

    init {
        bottomSheetLayout = activity.findViewById(R.id.accessories_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        // The sheet is hideable and skips the collapsed state, so it only moves between hidden and
        // expanded.
        bottomSheetBehavior!!.peekHeight = -1
        bottomSheetBehavior!!.isHideable = true
        bottomSheetBehavior!!.skipCollapsed = true
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN

        nextButton = activity.findViewById(R.id.shipment_accessories_next_btn)
        recyclerView = activity.findViewById(R.id.shipment_accessories_rv)

        nextButton.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // RequestState.config.accessories must already be non-null here, or construction throws;
        // the adapter gets this controller as its size listener.
        adapter = ShipmentAccessoryInputAdapter(activity, RequestState.config.accessories!! as ArrayList<Accessory>, this)
        recyclerView.adapter = adapter
    }

    /**
     * A size of 1 or more shows the next label; 0 or less, e.g. nothing chosen, shows the
     * skip-and-proceed label.
     */
    override fun onSizeSelected(size: Int) {
        if (size >= 1) {
            nextButton.text = activity.getString(R.string.next)
        } else {
            nextButton.text = activity.getString(R.string.skip_and_proceed)
        }
    }

    fun hideSheet() {
        // Hideable must be true before the state is set to hidden, because BottomSheetBehavior
        // rejects STATE_HIDDEN on a non-hideable sheet.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun showSheet() {
        // Turning hideable off keeps the user from swiping the open sheet away; only hideSheet
        // closes it.
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.shipment_accessories_next_btn -> {
                var accs = ArrayList<Accessory>()
                // An empty adapter list sends an empty list, so the callback is still called when
                // nothing is chosen.
                if (adapter.accessories.size > 0) {
                    // The amount on each accessory must be non-null, or the filter throws.
                    accs = adapter.accessories.filter { it.amount!! > 0} as ArrayList<Accessory>
                }
                callback.onAccessoriesSelected(accs)
            }
        }
    }

    interface AccessoriesCallback {
        fun onAccessoriesSelected(accessories: ArrayList<Accessory>)
    }
}
