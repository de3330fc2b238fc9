/*
 * Shows a scheduled job on a map, with a details bottom sheet. onCreate reads job_group_id and
 * job_code from the launching intent, sends a JSON "job"/"details" request through
 * RequestViewModel and observes its live data. The response is kept in responseData, which
 * onMapReady reads to place pick-up, drop-off and waypoint markers and to request a driving route
 * handled by ScheduledRouteCallback. The waypoints list is created in onCreate and filled in
 * onMapReady. Lifecycle callbacks are passed on to the MapView, and onAction reopens the screen
 * with the same extras.
 */
package org.drarolin.nca.mynaqlas.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import directions.DirectionBuilder
import app.bottomsheet.LoadingDialogFragment
import app.jobdetails2.BottomSheetStateListener
import app.jobdetails2.JobDetailsViewBuilder
import app.jobdetails2.ScheduledRouteCallback
import app.jobdetails.MyDrarolinJobDetailsParameters
import app.jobdetails.MyNaqlasJobDetailsRequest
import app.model2.JobResponseData
import org.drarolin.nca.R
import app.tracking.DriverMarkerFactory
import viewmodel.RequestViewModel
import java.util.ArrayList

class MyNaqlasScheduledActivity : BaseActivity(), OnMapReadyCallback, JobDetailsViewBuilder.ActionListener {

    lateinit var itemMap: MapView
    lateinit var backBtn: ImageView
    lateinit var cancelBtn: Button
    /**
     * Set by the first requestLiveData observer in onCreate; reading it before any response
     * arrives throws UninitializedPropertyAccessException.
     */
    lateinit var responseData: JobResponseData
    lateinit var bottomSheetLayout: NestedScrollView
    lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>

    var jobCode: String? = null
    var jobGroupId: String? = null
    /** The shown job's id: the screen is opened with it as job_group_id. */
    val jobId: String?
        get() = jobGroupId
    /**
     * Both are set in onMapReady from the job's locations. startLatLng is only set at index 0, so
     * the job needs at least one location before the pins are added.
     */
    lateinit var startLatLng: LatLng
    lateinit var endLatLng: LatLng
    lateinit var waypoints: ArrayList<LatLng>

    var detailsDialog: LoadingDialogFragment? = null

    val markerFactory = DriverMarkerFactory()

    // Declare lateinit for viewmodel
    lateinit var myNaqlasJobDetailsVM: RequestViewModel

    companion object {
        /**
         * Index of the job location that onMapReady treats as the pick-up point.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun onMapReady(mMap: GoogleMap) {

        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_details_json))

        mMap.isTrafficEnabled = false
        mMap.uiSettings.isZoomControlsEnabled = true
        mMap.uiSettings.isRotateGesturesEnabled = false
        mMap.uiSettings.isMapToolbarEnabled = true
        mMap.uiSettings.isMyLocationButtonEnabled = true
        mMap.isBuildingsEnabled = false

        mMap.isIndoorEnabled = false

        // Keep the camera inside the service area
        var KSA_bounds = LatLngBounds(
            LatLng(22.0, 24.70007), LatLng(31.58568, 36.86623))
        // The bounds run from the south-west corner (22.0, 24.70007) to the north-east corner
        // (31.58568, 36.86623). The first view is centred on the midpoint of each pair, (26.79284,
        // 30.78315), at zoom 6. The next call stops the camera target from leaving that box on
        // later pans.
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                KSA_bounds.center,
                6f
            )
        )
        mMap.setLatLngBoundsForCameraTarget(KSA_bounds)

        // First location is the pick-up, last is the drop-off, the rest are waypoints
        for (index in 0 until responseData.jobLocation!!.size) {
            // Index 0 also sets endLatLng, so a job with a single location puts both pins on the
            // same point. With two locations, index 1 replaces endLatLng and no waypoints are
            // added. With three, only the middle one goes to waypoints.
            if (index == DEFAULT_INDEX) {
                // The !! calls throw if jobLocation, an entry or its latitude or longitude is
                // null.
                var dropLatitude = responseData.jobLocation?.get(index)?.latitude!!.toDouble()
                var dropLongitude = responseData.jobLocation?.get(index)?.longitude!!.toDouble()
                startLatLng = LatLng(dropLatitude, dropLongitude)
                endLatLng = startLatLng
            } else if (index == responseData.jobLocation!!.size - 1) {
                var dropLatitude = responseData.jobLocation?.get(index)?.latitude!!.toDouble()
                var dropLongitude = responseData.jobLocation?.get(index)?.longitude!!.toDouble()
                endLatLng = LatLng(dropLatitude, dropLongitude)
            } else {
                var dropLatitude = responseData.jobLocation?.get(index)?.latitude!!.toDouble()
                var dropLongitude = responseData.jobLocation?.get(index)?.longitude!!.toDouble()
                waypoints.add(LatLng(dropLatitude, dropLongitude))
            }
        }


        // Waypoints get default MarkerOptions; the pick-up and drop-off pins get their own
        // drawables from DriverMarkerFactory below.
        for (i in 0 until waypoints.size) {
            val marker = MarkerOptions()
            marker.position(waypoints[i])
            mMap.addMarker(marker)
        }

        mMap.addMarker(
            markerFactory.getDriverMarkerOptions(
                startLatLng,
                R.drawable.ic_pup_pin,
                this
            )
        )
        mMap.addMarker(
            markerFactory.getDriverMarkerOptions(
                endLatLng,
                R.drawable.ic_doff_pin,
                this
            )
        )

        // This local list shadows the field. It is a separate list filled from the field, and it
        // is what DirectionBuilder receives.
        val waypoints: MutableList<LatLng> = ArrayList()
        waypoints.addAll(this.waypoints)


        val gmapsClient = DirectionBuilder(
            "YOUR_GOOGLE_MAPS_API_KEY",
            startLatLng,
            endLatLng,
            waypoints
        )

        // Request a driving route through the waypoints
        val b = gmapsClient.params
        // The route options are set on the builder's params before execute. execute is handed
        // ScheduledRouteCallback with this activity and the map.
        b.optimizeWaypoints = true
        b.travelMode = "driving"

        gmapsClient.execute(ScheduledRouteCallback(this, mMap))
    }

    /**
     * Reloads the screen. It starts a new instance of this activity with the same job_group_id and
     * job_code, which sends its own details request, and then finishes this one.
     */
    override fun onAction() {
        val intent = Intent(this, MyNaqlasScheduledActivity::class.java)
        intent.putExtra("job_group_id", jobGroupId)
        intent.putExtra("job_code", jobCode)
        startActivity(intent)
        finish()
    }

    fun dismissDetailsDialog(){
        // dismissAllowingStateLoss still works after the activity's state has been saved, where a
        // plain dismiss would throw. The safe call does nothing while no dialog is held.
        detailsDialog?.dismissAllowingStateLoss()
    }

    /**
     * Both the system back action and backBtn simply close the screen.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_naqlas_scheduled)
        if(intent.extras != null){
            // If the intent has extras but lacks job_group_id or job_code, the !! throws. With no
            // extras at all, the activity is finished.
            jobGroupId = intent.getStringExtra("job_group_id")!!
            jobCode = intent.getStringExtra("job_code")!!
        }else finish()

        myNaqlasJobDetailsVM = ViewModelProvider(this).get(
            RequestViewModel::class.java)

        itemMap = findViewById(R.id.itemMap)
        backBtn = findViewById(R.id.backBtn)
        cancelBtn = findViewById(R.id.cancel_btn)
        // MapView must receive the saved state in its own onCreate before it is used.
        itemMap.onCreate(savedInstanceState)
        backBtn.setOnClickListener { onBackPressed() }
        cancelBtn.setOnClickListener(app.clicks3.MultiActionClickListener(this, 9))
        // Must be empty before onMapReady runs. onMapReady only appends, so a second map callback in the same
        // activity would add every waypoint twice.
        waypoints = arrayListOf()

        bottomSheetLayout = findViewById<NestedScrollView>(R.id.requestDetails)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        val bottomSheetStateListener = BottomSheetStateListener(this)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetStateListener)

        var scheduleJobGroupDetailsParams = MyDrarolinJobDetailsParameters()
        scheduleJobGroupDetailsParams.id = jobGroupId

        var scheduledJobDetailsRequest = MyNaqlasJobDetailsRequest()
        scheduledJobDetailsRequest.parameters = scheduleJobGroupDetailsParams
        scheduledJobDetailsRequest.controller = "job"
        scheduledJobDetailsRequest.action = "details"


        // Gson turns the request, with its controller, action and parameters id, into the string
        // that startRequest sends.
        val request: String = Gson().toJson(scheduledJobDetailsRequest)

        // Fetch the job details from the server
        myNaqlasJobDetailsVM.startRequest(request)

        // onMapReady reads responseData, so a response must have arrived before the map is ready.
        myNaqlasJobDetailsVM.requestLiveData.observe(this) { response ->
            responseData = response.responseData!!
        }
        // The details rows, the map and the cancel button follow the response.
        myNaqlasJobDetailsVM.requestLiveData.observe(this, app.ui.callbacks.CallbackDispatcher(this, 16))

        // A value on either primary or secondary closes the loading dialog.
        myNaqlasJobDetailsVM.primary.observe(this) {
            dismissDetailsDialog()
        }

        myNaqlasJobDetailsVM.secondary.observe(this, androidx.lifecycle.Observer<String?> {
            dismissDetailsDialog()
        })

    }

    override fun onDestroy() {
        // Each MapView lifecycle call mirrors the activity's. Destroy, resume, pause and stop
        // forward before calling super; start and low memory forward after it.
        itemMap.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        itemMap.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        itemMap.onStart()
    }

    override fun onResume() {
        itemMap.onResume()
        super.onResume()
    }

    override fun onPause() {
        itemMap.onPause()
        super.onPause()
    }

    override fun onStop() {
        itemMap.onStop()
        super.onStop()
    }

    fun hideLoading() {
        // Does the same as dismissDetailsDialog.
        dismissDetailsDialog()
    }
}
