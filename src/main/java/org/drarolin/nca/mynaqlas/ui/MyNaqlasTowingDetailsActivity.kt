/*
 * Shows one towing job on a map and then follows its driver's live position. onCreate connects the
 * MapView and buttons, sends a job-details request as JSON through RequestViewModel, and observes
 * three of its LiveData streams. onMapReady and startTracking both read the lateinit responseData,
 * so it must be assigned before either runs. startTracking takes the driver id from the job and
 * the job id as the tracking path, and setupChildEventListener passes both to an
 * OnlineDriverTracker. Its position changes move a car marker until a last point opens a closing
 * dialog, and each activity lifecycle call is passed on to the MapView.
 */
package org.drarolin.nca.mynaqlas.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.gson.Gson
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import app.base2.BaseActivity
import app.callbacks2.CallbackDispatcher
import app.callback3.CallbackDispatcher as TrackingCallbackDispatcher
import app.dispatch.SwitchCallback
import app.jobdetails2.NoOpBottomSheetCallback
import app.jobdetails2.TowingDetailsExitListener
import app.jobdetails2.CarMarkerAnimatorListener
import app.jobdetails.MyDrarolinJobDetailsParameters as MyNaqlasJobDetailsParameters
import app.jobdetails.MyNaqlasJobDetailsRequest
import app.model.AppConfigResponse
import app.model2.JobResponseData
import app.bottomsheet.LoadingDialogFragment
import app.tracking.DriverMarkerFactory
import app.tracking.LocationPoint
import app.tracking.OnlineDriverTracker
import app.clicks2.ActionClickListener
import app.clicks2.SwitchClickListener
import app.core2.MigrationHelper
import viewmodel.RequestViewModel
import util.ViewInflater
import java.util.Locale

class MyNaqlasTowingDetailsActivity : BaseActivity(), OnMapReadyCallback {

    companion object {
        /**
         * Index into responseData.jobLocation: only the first entry (index 0) places the pin and
         * the first camera view.
         */
        const val defaultIndex : Int = 0
    }

    /**
     * Drawable resource id for the car marker; it is read with !! when the first position update
     * creates that marker.
     */
    var markerIcon: Int? = null
    var driverPhone: String? = null
    private var googleMap: GoogleMap? = null
    private lateinit var backBtn: ImageView
    lateinit var myNaqlasJobDetailsVM: RequestViewModel
    lateinit var itemMap: MapView
    lateinit var responseData: JobResponseData
    lateinit var auth: FirebaseAuth
    private lateinit var firebaseHelper: OnlineDriverTracker
    private lateinit var childEventListener: ChildEventListener
    /**
     * childPath (the job id) and userId (the driver id) are filled by startTracking and then read
     * with !! when the tracker is built.
     */
    private var childPath: String? = null
    private var userId: String? = null
    private val markerOptionsFactory = DriverMarkerFactory()
    @JvmField var loadingDialog: LoadingDialogFragment? = null
    /**
     * Stays null until the first valid position update; that null check decides between creating
     * the marker and animating it.
     */
    private var carMarker: Marker? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>
    lateinit var cancelBtn: Button
    var jobId: String? = null
    /**
     * Stores the map, applies the raw style, shows the my-location button and zoom controls, and
     * hides the compass, 3D buildings and indoor maps.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_details_json))
        // The Maps SDK throws a SecurityException here unless location permission has already been
        // granted.
        this.googleMap!!.isMyLocationEnabled = true
        this.googleMap!!.uiSettings.isMyLocationButtonEnabled = true
        this.googleMap!!.uiSettings.isCompassEnabled = false
        this.googleMap!!.uiSettings.isZoomControlsEnabled = true
        this.googleMap!!.uiSettings.isZoomGesturesEnabled = true
        this.googleMap!!.isBuildingsEnabled = false
        this.googleMap!!.isIndoorEnabled = false
        this.googleMap?.addMarker(markerOptionsFactory.getDriverMarkerOptions(
            LatLng(responseData.jobLocation?.getOrNull(defaultIndex)?.latitude!!.toDouble(), responseData.jobLocation?.getOrNull(defaultIndex)?.longitude!!.toDouble()),
            R.drawable.ic_map_pin_red ,
            this))

        // The camera starts on that same point at zoom 16, closer in than a city view and wider
        // than the zoom 18 to 20 used while tracking.
        this.googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(responseData.jobLocation?.getOrNull(defaultIndex)?.latitude!!.toDouble(), responseData.jobLocation?.getOrNull(defaultIndex)?.longitude!!.toDouble()), 16F))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_naqlas_towing_details)
        myNaqlasJobDetailsVM = ViewModelProvider(this)[RequestViewModel::class.java]
        if (intent.extras != null) {
            // If extras exist but "JOB_ID" is absent, the !! throws; with no extras at all, jobId
            // stays null and the request goes out with a null id.
            jobId = intent.getStringExtra("JOB_ID")!!
        }
        itemMap = findViewById(R.id.itemMap)
        backBtn = findViewById(R.id.backBtn)
        cancelBtn = findViewById(R.id.cancel_btn)
        // MapView must get onCreate with the saved bundle before its other lifecycle calls, which
        // the overrides below forward.
        itemMap.onCreate(savedInstanceState)
        backBtn.setOnClickListener(SwitchClickListener(this, 5))
        cancelBtn.setOnClickListener(
            ActionClickListener(
                this,
                5))
        val prefs: SharedPreferences = DrarolinApp.getInstance().getSharedPreferences(
            "drarolin_client_shared", Context.MODE_PRIVATE)
        val ed= prefs.edit()
        val gson= ViewInflater.createGson()
        // Cached app configuration JSON; when nothing is stored, json is null and Gson's fromJson
        // returns null rather than throwing.
        val json = prefs.getString("drarolin_client_app_config", null)
        val appConfig: AppConfigResponse? = gson.fromJson(json, AppConfigResponse::class.java)
        MigrationHelper.logScreenEvent((application as DrarolinApp).analytics, "Tracking".uppercase(Locale.getDefault()))
        // FirebaseApp.getInstance throws IllegalStateException if no Firebase app named
        // "secondary" has been initialized.
        auth= FirebaseAuth.getInstance(FirebaseApp.getInstance("secondary"))
        bottomSheetBehavior= BottomSheetBehavior.from<NestedScrollView>(findViewById(R.id.requestDetails))
        // The details sheet opens collapsed so the map stays mostly visible.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        val q = bottomSheetBehavior
        q.addBottomSheetCallback(NoOpBottomSheetCallback())
        // Request body: controller "job", action "details", parameters.id set to jobId, serialized
        // with Gson and passed as a string to startRequest.
        val parameters = MyNaqlasJobDetailsParameters()
        val request = MyNaqlasJobDetailsRequest()
        parameters.id = jobId
        request.parameters = parameters
        request.controller = "job"
        request.action = "details"
        val gson1 = Gson()
        myNaqlasJobDetailsVM.startRequest(gson1.toJson(request))
        // LiveData hands its latest value to a new active observer, so a reply set before observe
        // is still delivered.
        myNaqlasJobDetailsVM.requestLiveData.observe(this, SwitchCallback(this , 13))

        myNaqlasJobDetailsVM.primary.observe(this , CallbackDispatcher(this , 19))
        myNaqlasJobDetailsVM.secondary.observe(this , TrackingCallbackDispatcher(this , 22))
    }
    override fun onDestroy() {
        // Tracking may never have started, so the isInitialized check stops closeDB from being
        // called on an unassigned lateinit.
        if (::firebaseHelper.isInitialized) firebaseHelper.closeDB()
        itemMap.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        itemMap.onLowMemory()
    }

    override fun onResume() {
        itemMap.onResume()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        itemMap.onStart()
    }

    override fun onPause() {
        itemMap.onPause()
        super.onPause()
    }

    override fun onStop() {
        itemMap.onStop()
        super.onStop()
    }
    /**
     * Safe call: nothing happens when no loading dialog was assigned.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }
    override fun onBackPressed() {
        // If tracking never started, reading firebaseHelper throws
        // UninitializedPropertyAccessException; the empty catch swallows it so finish always runs.
        try {
            firebaseHelper.closeDB()
        }catch (e : Exception) {
        }
        finish()
    }
    /**
     * Follows the driver of the loaded job: the job's id is the tracking path under the driver's
     * id.
     */
    fun startTracking() {
        // A job with no unit or driver gives a null userId, and setupChildEventListener then
        // throws at userId!!.
        userId = responseData.unit?.driver?.id
        childPath = jobId
        setupChildEventListener()
    }

    /** The tracking account has signed in. */
    fun onSignInSuccess() {
        startTracking()
    }
    /******************************** FIREBASE ***********************************/
    /**
     *
     *   Method: setupChildEventListener
     *   Description: Listens for the driver's position updates and moves the car marker on the map,
     *   or shows the job finished dialog when the last point arrives
     */
    fun setupChildEventListener() {
        childEventListener = object : ChildEventListener {
            // Adding a child does nothing; only changes to existing children move the marker.
            override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
            }
            override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
                // Maps the changed child onto LocationPoint; a null value throws at the !!.
                val point: LocationPoint = dataSnapshot.getValue(LocationPoint::class.java)!!
                // Updates missing latitude, longitude or bearing are dropped.
                if (point.latitude != null && point.longitude != null && point.bearing != null) {
                    // A final point opens a dialog that cannot be cancelled; its OK button goes to
                    // TowingDetailsExitListener, and the marker is not moved.
                    if (point.lastPoint == true) {
                        val dialog = AlertDialog.Builder(this@MyNaqlasTowingDetailsActivity ,R.style.MyAlertDialogStyle)
                            .setMessage(getString(R.string.job_finish))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, TowingDetailsExitListener(this@MyNaqlasTowingDetailsActivity))
                            .create()
                        dialog.show()

                    } else {
                        // For an existing marker, the camera jumps at once to the new point (zoom
                        // 18, no tilt, north up), and a 5000 ms linear animator from 0 to 1 gives
                        // the listener the start position, target, marker and bearing.
                        carMarker?.apply {
                            val latLng = LatLng(point.latitude!!, point.longitude!!)
                            val bearing = point.bearing!!
                            //get start position from add where its start
                            val startPosition = this.position
                            //ValueAnimator start end of its participant
                            val valueAnimator = ValueAnimator.ofFloat(0F, 1F)
                            //Map camera setting here each update
                            valueAnimator.duration = 5000 //duration 5 secnd
                            valueAnimator.interpolator = LinearInterpolator()
                            val cameraPosition = CameraPosition.Builder().target(latLng)
                                .zoom(18f)
                                .tilt(0F)
                                .bearing(0F)
                                .build()
                            val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
                            googleMap!!.moveCamera(cameraUpdate)
                            //motion track position here
                            valueAnimator.addUpdateListener(CarMarkerAnimatorListener(valueAnimator , latLng , startPosition , this , bearing , 1))

                            valueAnimator.start()
                        } ?: let {
                            // The first valid update creates the car marker with markerIcon, zooms
                            // the camera to 20 on it and sets its rotation from the bearing; for
                            // example, a bearing of 90 turns it 90 degrees clockwise.
                            carMarker = googleMap?.addMarker(markerOptionsFactory.getDriverMarkerOptions(
                                LatLng(point.latitude!!, point.longitude!!),
                                markerIcon!! , this@MyNaqlasTowingDetailsActivity))

                            //Animation Camera
                            googleMap?.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                LatLng(point.latitude!!, point.longitude!!), 20F))
                            carMarker?.rotation = point.bearing!!
                            carMarker?.isVisible = true
                        }
                    }
                }
            }
            override fun onChildRemoved(dataSnapshot: DataSnapshot) {}
            override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {}
            // A cancelled listener is only logged; nothing re-subscribes.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.d("onCancelled" , databaseError.message)
            }
        }
        // The listener is assigned above because the tracker takes it at construction; calling
        // this without startTracking leaves userId and childPath null, so the !! throws.
        firebaseHelper = OnlineDriverTracker(driverId = userId!!, jobID = childPath!!, childEventListener = childEventListener)
    }
}
