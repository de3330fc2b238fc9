/*
 * Shows one gate on a map, with a bottom sheet holding its name and address, and lets the user
 * search addresses through the Places autocomplete screen. onCreate reads the gate from the
 * "Client_Destination" extra, fills the sheet, initializes Places once and starts the map load.
 * onMapReady then pins the gate, centers the camera on it and registers this activity for camera
 * events. The camera callbacks collapse the sheet while the map moves, and expand it with a new
 * pin at the camera target when it settles. Going back first strips entries typed "GateIn" from
 * the Business held in gateDataSource.
 */
package org.drarolin.nca.newnaqla.business.marine.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.base2.BaseActivity
import app.model3.Business
import app.model3.JobLocation
import app.model3.PreferenceStore
import app.listeners2.HiddenStateCallback
import app.location.model.LocationAddress as Gate
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.databinding.ActivityGateInMapBinding
import app.tracking.DriverMarkerFactory

class GateInMapActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener,
    View.OnClickListener {

    private val logTag = "GateInMapActivity"
    /**
     * Tags the autocomplete launch in onClick so onActivityResult can tell its result apart; any
     * other request code goes to the superclass.
     */
    private val requestCode = 12872


    lateinit var binding: ActivityGateInMapBinding
    lateinit var map: GoogleMap
    private var mapView: MapView? = null
    /**
     * Assigned in onCreate and used by every camera callback; those callbacks are attached only in
     * onMapReady, which runs after onCreate has set this.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Assigned only when the launching intent has extras; onMapReady reads it and its coordinates
     * without a null check, so that extra must be supplied.
     */
    lateinit var gate: Gate

    private lateinit var calendarLayout: ConstraintLayout

    @JvmField var savedText: String? = null
    @JvmField var gateListener: PreferenceStore? = null
    /**
     * Read only by removeGateInItems; while it is null, going back changes no list.
     */
    @JvmField var gateDataSource: Business? = null
    @JvmField var markers: ArrayList<JobLocation>? = null


    /**
     * Styles the map from a raw JSON resource, turns off touch gestures, pins the gate and centers
     * on it at zoom 10. The camera listeners are registered last, after the initial move.
     */
    override fun onMapReady(p0: GoogleMap) {
        this.map = p0
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_details_json))
        map.uiSettings?.isRotateGesturesEnabled = false
        map.uiSettings?.isCompassEnabled = true
        map.uiSettings?.isIndoorLevelPickerEnabled = false
        // Turning off all gestures also overrides the individual settings above, so the user
        // cannot pan, zoom or tilt by touch.
        map.uiSettings?.setAllGesturesEnabled(false)

        var fromCenterPoint = MarkerOptions()
        fromCenterPoint.position(
            LatLng(
                gate.latitude!!.toDouble(),
                gate.longitude!!.toDouble()
            )
        )


        // The first pin goes at the gate, the position the camera is moved to below.
        val defaultCenter = fromCenterPoint.position
        val defaultZoom = map.cameraPosition.zoom
        val factory = DriverMarkerFactory()

        map.addMarker(
            factory.getDriverMarkerOptions(
                LatLng(defaultCenter.latitude, defaultCenter.longitude),
                R.drawable.ic_map_pin_black, this
            )
        )
        // Bottom padding equal to margin_300 keeps the map's center and controls above the area
        // covered by the bottom sheet.
        map.setPadding(
            0,
            0,
            0,
            this@GateInMapActivity.resources.getDimensionPixelOffset(R.dimen.margin_300)
        )

        // Jumps straight to the gate at zoom level 10 with no animation.
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                fromCenterPoint.position,
                10.0f
            )
        );
        map.setOnCameraMoveStartedListener(this)
        map.setOnCameraIdleListener(this)
        map.setOnCameraMoveListener(this)
    }

    /**
     * Fires repeatedly during any movement and keeps the sheet collapsed until onCameraIdle
     * expands it.
     */
    override fun onCameraMove() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun onCameraMoveStarted(p0: Int) {
        // Gesture moves collapse the sheet and API animations expand it; any other reason, such as
        // a developer animation, leaves it as it is.
        when (p0) {
            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION -> {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    /**
     * Each time the camera settles, the sheet opens and one more pin is added at the camera
     * target.
     */
    override fun onCameraIdle() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        val center = map.cameraPosition.target
        val zoom = map.cameraPosition.zoom
        val factory = DriverMarkerFactory()
        val options = factory.getDriverMarkerOptions(
            LatLng(center.latitude, center.longitude),
            R.drawable.ic_map_pin_black, this
        )
        map.addMarker(options)
    }

    /**
     * Handles the result of the place autocomplete screen.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for this activity's own request code are handled. RESULT_OK logs the chosen
        // place's fields and RESULT_ERROR logs the status code; a cancel, or a null data intent,
        // does nothing.
        if (requestCode == this.requestCode) {
            when (resultCode) {
                RESULT_OK -> data?.let {
                    val place = Autocomplete.getPlaceFromIntent(data)
                    Log.i(
                        logTag,
                        "Place: ${place.name}, ${place.id}, ${place.address}, ${place.latLng}"
                    )

                }
                AutocompleteActivity.RESULT_ERROR -> {
                    data?.let {
                        val status = Autocomplete.getStatusFromIntent(data)
                        Log.i(logTag, status.statusCode.toString())
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Drops the GateIn locations from the shared data source before leaving.
     */
    override fun onBackPressed() {
        // Runs before super, which finishes the activity, so the list is cleaned while the
        // activity is still alive.
        removeGateInItems()
        super.onBackPressed()
    }

    override fun onClick(p0: View?) {
        // The !! throws if the view is null; only the search_fab id launches autocomplete, and any
        // other view is ignored.
        if (p0!!.id == R.id.search_fab) {
            val fields = listOf(
                Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG
            )
            // Both corners form a single rectangle that is used to restrict and to bias results;
            // RectangularBounds needs southwest to be the lower corner.
            val southwest = LatLng(22.000000000000000, 24.700070000000000)
            val northeast = LatLng(31.58568, 36.86623)
            val searchBound = RectangularBounds.newInstance(southwest, northeast)
            // The full-screen autocomplete returns only ID, name, address and coordinates, and it
            // is limited to address results with country code EG.
            val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN,
                fields
            )
                .setTypeFilter(TypeFilter.ADDRESS)
                .setCountry("EG")
                .setLocationRestriction(searchBound)
                .setLocationBias(searchBound)
                .build(this)
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGateInMapBinding.inflate(layoutInflater)
        setContentView(binding.root);
        // Without extras, gate stays unassigned and onMapReady fails on its first access.
        if (intent.extras != null) {
            gate = intent.getParcelableExtra("Client_Destination")!!
            intent.getBooleanExtra("isFromDestinationMapActivity", false)
            binding.paymentHint.hint.text = gate.address
            binding.paymentHint.title.text = gate.name
        }

        mapView = findViewById(R.id.map)
        // The map is delivered later, through onMapReady.
        mapView?.getMapAsync(this)
        mapView?.onCreate(savedInstanceState)

        calendarLayout = findViewById(R.id.calendar_constraintLayout)

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<ConstraintLayout>(R.id.timing_bottom_sheet))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        binding.paymentHint.value.text = this.getString(R.string.gate_in_address)

        val hiddenStateCallback = HiddenStateCallback()
        bottomSheetBehavior.addBottomSheetCallback(hiddenStateCallback)

        // Setup Places Client
        if (!Places.isInitialized()) {
            // Initialization happens once per process with the application instance, so later
            // launches skip this branch.
            Places.initialize(
                DrarolinApp.getInstance(), getString(R.string.places_api_key)
            )
        }


        binding.searchFab.setOnClickListener {
            onClick(it)
        }


        calendarLayout.setOnClickListener(app.clicks2.SwitchClickListener(this, 8))
        binding.fab.setOnClickListener(app.clicks.SwitchClickListener(this, 9))

        // Next: the GateIn stop joins the draft and the container details open.
        binding.paymentHint.actionButton.setOnClickListener(app.clicks2.ActionClickListener(this, 8))
    }

    /**
     * This and the lifecycle overrides below forward each event to the MapView, which needs them
     * to display and release the map; the safe calls cover a null mapView.
     */
    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    //remove the "GateIn" items from the gate data source
    fun removeGateInItems(){

        // An explicit iterator allows entries to be removed during the walk without a
        // ConcurrentModificationException. Matching uses the exact, case-sensitive type "GateIn",
        // and a null or empty list is left as it is.
        gateDataSource?.let{
            if(it.jobLocations?.isNotEmpty() == true){
                val iterator: MutableIterator<JobLocation> = it.jobLocations!!.iterator()

                while (iterator.hasNext()) {
                    val item = iterator.next()

                    if (item.type == "GateIn") {

                        iterator.remove()
                    }
                }

            }
        }

    }

    companion object {
        const val defaultCode = 0

        /** The back button: the same as system back (the GateIn stops are dropped first). */
        @JvmStatic
        fun onBackButtonClick(activity: GateInMapActivity, v: View) = activity.onBackPressed()
    }
}
