/*
 * Shows one location on a locked map with a pin, a details bottom sheet and a button that opens
 * place search. onCreate reads the location from the "Client_Destination" extra, fills the sheet
 * and requests the map. onMapReady then centres on that location and attaches the camera
 * listeners: the sheet collapses while the camera moves, and when it stops the sheet expands and a
 * pin is added at the camera target. Leaving through the back button or a back press first removes
 * each "GateOut" stop from route's job locations, and each activity lifecycle callback is
 * forwarded to the MapView.
 */
package org.drarolin.nca.newnaqla.business.marine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.base2.BaseActivity
import app.clicks.ClickDispatcher
import app.clicks.ClickDispatcher2
import app.clicks3.MultiActionClickListener
import app.tracking.DriverMarkerFactory
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import app.model3.Business
import app.model3.JobLocation
import app.model3.PreferenceStore
import app.location.model.LocationAddress as Gate
import org.drarolin.nca.databinding.ActivityGateInMapBinding

/**
 * Serves as its own map-ready, camera and click listener, so the map and the search button call
 * back into this instance.
 */
class GateOutMapActivity : BaseActivity(), OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener,
        View.OnClickListener {


    /**
     * Stays null until onCreate looks it up, and each lifecycle override uses a safe call, so
     * those calls do nothing before then.
     */
    private var mapView: MapView? = null
    /**
     * Assigned only in onMapReady, which is also where the camera listeners that read it are
     * registered.
     */
    private lateinit var googleMap: GoogleMap
    private val tag = "GateOutMapActivity"
    lateinit var binding: ActivityGateInMapBinding
    /**
     * Set in onCreate only when the launching intent has extras, and onMapReady dereferences it,
     * so a launch without the "Client_Destination" extra fails when the map arrives.
     */
    lateinit var gate: Gate
    private lateinit var calendarLayout: ConstraintLayout
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Nothing in this class assigns it, so removeGateOutStops does nothing while it stays null.
     */
    @JvmField var route: Business? = null
    /**
     * Tags the autocomplete launch so onActivityResult can tell its result apart from other
     * requests.
     */
    private val autocompleteRequestCode = 12872
    @JvmField var pendingLocation: PreferenceStore? = null
    @JvmField var pendingAddress: String? = null
    @JvmField var routeStops: ArrayList<JobLocation>? = null
    /**
     * Strips the gate-out stops before finishing, just as onBackPressed does, so both exits leave
     * the route in the same state.
     */
    fun onBackButtonClick(v: View) {
        removeGateOutStops()
        super.onBackPressed()
    }


    /**
     * Styles the map, turns off its gestures and pins the gate's coordinates. It then pads the
     * bottom by margin_300 so the visible centre sits above the bottom sheet, and moves the camera
     * there at zoom 10 before attaching the camera listeners.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_details_json))

        googleMap.uiSettings.isRotateGesturesEnabled = false
        googleMap.uiSettings.isCompassEnabled = true
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        // With every gesture disabled, the user cannot drag or zoom the map, so this overrides the
        // rotate setting above.
        googleMap.uiSettings.setAllGesturesEnabled(false)
        val centerPosition = MarkerOptions().apply {

            position(LatLng(
                gate.latitude!!.toDouble(),
                gate.longitude!!.toDouble()
            ))
        }
        // This marker goes at the gate position.
        val cameraPositionMap = googleMap.cameraPosition

        val mapCenterPosition = centerPosition.position
        val currentMapZoom = googleMap.cameraPosition.zoom
        val driverMarkerFactory = DriverMarkerFactory()
        // The pin is built from the black map-pin drawable at the gate position.
        val markerOptions = driverMarkerFactory.getDriverMarkerOptions(
            LatLng(
                mapCenterPosition.latitude,
                mapCenterPosition.longitude
            ), R.drawable.ic_map_pin_black, this
        )
        googleMap.addMarker(markerOptions)
        googleMap.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.margin_300))
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerPosition.position, 10f))
        googleMap.setOnCameraMoveStartedListener(this)
        googleMap.setOnCameraMoveListener(this)
        googleMap.setOnCameraIdleListener(this)

    }


    /**
     * Called repeatedly during camera motion and keeps the sheet collapsed so it does not cover
     * the map while it moves.
     */
    override fun onCameraMove() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Any other reason code, such as a developer animation, leaves the sheet in its current state.
     */
    override fun onCameraMoveStarted(reason: Int) {
        // Reason codes from the map: 1 = gesture, 2 = API animation
        if (reason == 1) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (reason == 2) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * When motion ends, the sheet is expanded and a marker is added at the new camera target; each
     * call adds one more marker and none are cleared here.
     */
    override fun onCameraIdle() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        val cameraPositionMap = googleMap.cameraPosition
        val mapCenterPosition = cameraPositionMap!!.target
        val currentMapZoom = googleMap.cameraPosition.zoom
        val driverMarkerFactory = DriverMarkerFactory()
        val markerOptions = driverMarkerFactory.getDriverMarkerOptions(
            LatLng(
                mapCenterPosition.latitude,
                mapCenterPosition.longitude
            ), R.drawable.ic_map_pin_black, this
        )
        googleMap.addMarker(markerOptions)
    }

    /**
     * Handles only the autocomplete request: a chosen place or an error status is just logged, a
     * cancel is ignored, and the method returns without calling super. Other request codes go to
     * the base class.
     */
    override fun onActivityResult(requestDlgCode: Int, resultCode: Int, retData: Intent?) {
        if (requestDlgCode == autocompleteRequestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (retData != null) {
                        // Only the ID, name, address and lat/lng fields requested in onClick are
                        // filled in on this Place.
                        val place = Autocomplete.getPlaceFromIntent(retData)
                        Log.i(
                            tag, "Place: " + place.name + ", " + place.id + ", " + place.address
                                    + ", " + place.latLng
                        )
                    }
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    if (retData != null) {
                        val status = Autocomplete.getStatusFromIntent(retData)
                        Log.i(tag, status.statusMessage.toString())
                    }
                }
            }
            return
        }
        super.onActivityResult(requestDlgCode, resultCode, retData)
    }

    /**
     * Strips the gate-out stops before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        removeGateOutStops()
        super.onBackPressed()
    }

    /**
     * Only the search button is handled; a null view throws at the `!!` and other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.search_fab -> {
                val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
                // Start the autocomplete intent.



                val southwest = LatLng(22.0, 24.70007)
                // The two corners form one rectangle, used as both the hard restriction and the
                // bias, so suggestions outside it are left out.
                val northeast = LatLng(31.58568, 36.86623)
                val bounds = RectangularBounds.newInstance(southwest, northeast)

                // Opens full-screen autocomplete that returns only address results, limited to
                // country code "EG".
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setCountry("EG")
                        .setLocationRestriction(bounds)
                        .setLocationBias(bounds)
                        .build(this)

                startActivityForResult(intent, autocompleteRequestCode)
            }
        }
    }

    /**
     * onMapReady relies on gate, which is assigned only at the end of this method. The binding
     * must be set as content before the findViewById lookups below.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGateInMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.paymentHint.icon.background = ContextCompat.getDrawable(this, R.drawable.ic_circle_green)
        mapView = findViewById(R.id.map)
        mapView?.getMapAsync(this)
        mapView?.onCreate(savedInstanceState)
        calendarLayout = findViewById(R.id.calendar_constraintLayout)
        val bottomSheet = findViewById<ConstraintLayout>(R.id.timing_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // The sheet starts expanded; the camera listeners collapse it and expand it again later.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.paymentHint.apply {
            value.text = getString(R.string.gate_out_address)
        }





        // The Places SDK is initialized at most once per process, using the application instance
        // and the places_api_key string, before the search button can launch autocomplete.
        if (!Places.isInitialized()) {

            // Initialize the SDK
            Places.initialize(
                    DrarolinApp.getInstance(),
                    getString(R.string.places_api_key)
            )
        }

        binding.fab.setOnClickListener(MultiActionClickListener(this, 11))
        binding.apply {
            paymentHint.actionButton.setOnClickListener(
                    ClickDispatcher2(

                            this@GateOutMapActivity, 10
                    )

            )
            calendarLayout.setOnClickListener(
                    ClickDispatcher(
                            this@GateOutMapActivity,
                            9
                    )
            )
        }
        // Without extras, gate stays uninitialized and the hint and title are not filled in.
        if (intent.extras != null) {

            gate = intent.getParcelableExtra("Client_Destination")!!
            binding.paymentHint.apply {

                hint.text = gate.name
                title.text = gate.address
            }

        }
    }

    /**
     * The map view is torn down before the activity's own onDestroy, and onPause below follows the
     * same order.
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

    /**
     * Unlike onPause, this stops the activity first and then the map view.
     */
    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    /**
     * Walks route's jobLocations with its iterator and removes each stop whose type equals
     * "GateOut", changing that list in place. Removing through the iterator avoids a
     * ConcurrentModificationException. A null route or an empty list does nothing. Example:
     * [Pickup, GateOut, Dropoff] becomes [Pickup, Dropoff].
     */
    internal fun removeGateOutStops() {
        val stops = route?.jobLocations
        if (stops.isNullOrEmpty().not()) {
            val iterator = stops?.iterator()
            iterator?.apply {
                while (hasNext()) {
                    val nextStop = next()
                    if (nextStop.type.equals("GateOut")) {
                        remove()
                    }
                }
            }
        }
    }

    companion object {
        const val zero = 0

        @JvmStatic
        fun onBackButtonClick(activity: GateOutMapActivity, v: View) = activity.onBackButtonClick(v)

    }


}
