/*
 * Drives a location-choosing bottom sheet inside an already inflated view tree. Construction finds
 * the sheet's child views, attaches a RecentLocationAdapter, fills it from the shared RequestState
 * config, shows the address type and installs click handlers. Taps are passed out through the
 * listener interfaces, and a current-location tap also collapses the sheet.
 */
package client.locations

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.RequestState
import app.drarolin.ui.RecentLocationAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.drarolin.nca.R

class ClientLocationsSheet(private val rootView: View, context: Context, private val addressType: String,
                           val sheetListener: SheetListener,
                           @JvmField val savedLocationsListener: SavedLocationsListener,
                           private val itemListener: RecentLocationAdapter.ItemClickListener) {

    private lateinit var sheetLayout: ConstraintLayout
    private lateinit var addressTypeTv: TextView
    private lateinit var currentLocationBtn: ConstraintLayout
    private lateinit var recentLocationsList: RecyclerView
    private lateinit var savedLocationsBtn: ConstraintLayout
    /**
     * Public so callers can read or change the sheet state; initRefs binds it to the sheet layout.
     */
    lateinit var behaviuor: BottomSheetBehavior<ConstraintLayout>
    private lateinit var mAdapter: RecentLocationAdapter

    private fun initRefs() {
        sheetLayout = rootView.findViewById(R.id.client_locations_sheet)
        addressTypeTv = rootView.findViewById(R.id.address_type)
        currentLocationBtn = rootView.findViewById(R.id.current_location_btn)
        recentLocationsList = rootView.findViewById(R.id.recent_locations_list)
        savedLocationsBtn = rootView.findViewById(R.id.saved_locations_btn)
        behaviuor = BottomSheetBehavior.from(sheetLayout)
    }

    private fun setupAdapter() {
        mAdapter = RecentLocationAdapter(itemListener)
        recentLocationsList.adapter = mAdapter
    }

    /**
     * When the configured destination list is null nothing is submitted, so the list stays as the
     * adapter left it.
     */
    private fun setupList() {
        val clientDestinations = RequestState.config.clientDestination
        if (clientDestinations != null) {
            mAdapter.differ.submitList(clientDestinations)
        }
    }

    private fun setListeners() {
        // Collapses the sheet before notifying the listener, while the saved-locations tap below
        // leaves the sheet state unchanged.
        currentLocationBtn.setOnClickListener {
            collapseSheet()
            sheetListener.onCurrentLocationClick()
        }

        savedLocationsBtn.setOnClickListener {
            savedLocationsListener.onSavedLocationsClick()
        }
    }

    private fun collapseSheet() {
        behaviuor.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Order is required: the lateinit views must be bound before the adapter is attached, and
     * mAdapter must exist before setupList submits to it, or an
     * UninitializedPropertyAccessException is thrown.
     */
    init {
        initRefs()
        setupAdapter()
        setupList()
        addressTypeTv.text = addressType
        setListeners()
    }

    interface SheetListener {
        fun onCurrentLocationClick()

        /** Opens the place search. */
        fun openSearchView()
    }

    interface SavedLocationsListener {
        fun onSavedLocationsClick()
    }
}
