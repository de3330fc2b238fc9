/*
 * Shows a job in progress and follows its driver live. onCreate reads the job ids, sets up the
 * map, buttons and bottom sheet, gets Firebase Auth for the app named secondary, and calls
 * loadDetails, whose answers return through dispatcher objects. onMapReady keeps the map, draws
 * the pins and route, and starts tracking when userId is set, signing in first if needed. Each
 * tracked point either moves the car marker or, for the job's last point, shows the finish dialog.
 * onDestroy closes the tracker before the map is destroyed.
 */
package org.drarolin.nca.mynaqlas.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.bottomsheet.LoadingDialogFragment
import app.clicks2.ActionClickListener
import app.clicks2.SwitchClickListener
import app.dispatch.CallbackDispatcher2
import app.dispatch.SwitchCallback
import app.jobdetails.MyDrarolinJobDetailsParameters
import app.jobdetails.MyNaqlasJobDetailsRequest
import app.jobdetails2.CarMarkerAnimatorListener
import app.jobdetails2.InProgressBottomSheetCallback
import app.jobdetails2.InProgressExitListener
import app.jobdetails2.InProgressRouteCallback
import app.jobdetails2.JobDetailsViewBuilder
import app.model2.JobResponseData
import app.tracking.DriverMarkerFactory
import app.tracking.LocationPoint
import app.tracking.OnlineDriverTracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.gson.Gson
import directions.DirectionBuilder
import org.drarolin.nca.R
import ratejob.RateJobResponse
import viewmodel.RequestViewModel

/**
 * An in-progress job: its details in a bottom sheet over the route map, the driver's live position
 * from the tracking database, and cancelling the job.
 */
class MyNaqlasInProgressActivity : BaseActivity(), OnMapReadyCallback, JobDetailsViewBuilder.ActionListener {

    companion object {
        const val initialValue: Int = 0
    }

    lateinit var myNaqlasJobDetailsVM: RequestViewModel
    lateinit var itemMap: MapView
    lateinit var cancelBtn: Button
    lateinit var detailsLayout: LinearLayout
    /**
     * Lateinit and read by onMapReady, so it must be assigned before the map callback runs.
     */
    lateinit var responseData: JobResponseData
    @JvmField var containerLayout: LinearLayout? = null
    /**
     * Tracking starts only when this is non-null at onMapReady, and startTracking asserts it is
     * non-null.
     */
    @JvmField var userId: String? = null
    @JvmField var bottomSheetFragment: LoadingDialogFragment? = null
    var jobGroupId: String? = null
    private var jobCode: String? = null
    /**
     * Kept so that point updates arriving after onMapReady can draw and move the camera. It is
     * null until then, which makes those calls skip.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Null means no car has been drawn on the current map, so the next point adds a marker instead
     * of animating one.
     */
    private var carMarker: Marker? = null
    private var tracker: OnlineDriverTracker? = null
    private val markerFactory = DriverMarkerFactory()
    private lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_naqlas_in_progress)
        jobGroupId = intent.getStringExtra("job_group_id")
        jobCode = intent.getStringExtra("job_code")
        itemMap = findViewById(R.id.itemMap)
        cancelBtn = findViewById(R.id.cancel_btn)
        detailsLayout = findViewById(R.id.detailsLayout)
        itemMap.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.backBtn).setOnClickListener(SwitchClickListener(this, 4))
        cancelBtn.setOnClickListener(ActionClickListener(this, 3))
        BottomSheetBehavior.from(findViewById<NestedScrollView>(R.id.requestDetails))
            .addBottomSheetCallback(InProgressBottomSheetCallback(this))
        // FirebaseApp.getInstance throws IllegalStateException when no app named secondary has
        // been initialized.
        auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("secondary"))
        myNaqlasJobDetailsVM = ViewModelProvider(this)[RequestViewModel::class.java]
        loadDetails()
    }

    private fun loadDetails() {
        val request = MyNaqlasJobDetailsRequest("job", "details", MyDrarolinJobDetailsParameters(id = jobGroupId))
        myNaqlasJobDetailsVM.startRequest(Gson().toJson(request))
        myNaqlasJobDetailsVM.requestLiveData.observe(this, app.callback3.CallbackDispatcher(this, 19))
        myNaqlasJobDetailsVM.primary.observe(this, CallbackDispatcher2(this, 20))
        myNaqlasJobDetailsVM.secondary.observe(this, SwitchCallback(this, 12))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // A refresh's answer draws the map again, so the earlier pins, route and car marker go first.
        googleMap.clear()
        // clear also removed the old car marker, so the reference is dropped. Otherwise the next
        // point would animate a marker that is no longer on the map.
        carMarker = null
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_details_json))
        googleMap.uiSettings.isZoomControlsEnabled = true
        val points = responseData.jobLocation.orEmpty().mapNotNull { location ->
            val latitude = location.latitude?.toDoubleOrNull()
            val longitude = location.longitude?.toDoubleOrNull()
            if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
        }
        // Pins and route need at least two parseable points. The waypoints are the points strictly
        // between the first and last, so two points give none.
        if (points.size >= 2) {
            googleMap.addMarker(markerFactory.getDriverMarkerOptions(points.first(), R.drawable.ic_pup_pin, this))
            googleMap.addMarker(markerFactory.getDriverMarkerOptions(points.last(), R.drawable.ic_doff_pin, this))
            DirectionBuilder("YOUR_GOOGLE_MAPS_API_KEY", points.first(), points.last(), points.subList(1, points.size - 1))
                .execute(InProgressRouteCallback(this, googleMap))
        }
        // The driver is followed once the tracking account is signed in.
        if (userId != null) {
            // With no signed-in user, the sign-in is started first and its completion goes to a
            // dispatcher with case 0. With a signed-in user, tracking begins at once.
            if (auth.currentUser == null) {
                @Suppress("UNCHECKED_CAST")
                (auth.signInWithEmailAndPassword("tracking@mail.example", "PASSWORD_PLACEHOLDER") as Task<Any?>)
                    .addOnCompleteListener(this, app.dispatch3.CallbackDispatcher(this, 0))
            } else {
                startTracking()
            }
        }
    }

    /**
     * Follows the driver's last tracking point: the car marker moves to each new position, and the
     * last point of the job shows the job-finished dialog.
     */
    fun startTracking() {
        // Added and changed points are handled the same way. Removals and moves are ignored, and a
        // cancelled read only logs its message.
        val listener = object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) = onPoint(snapshot)
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = onPoint(snapshot)
            override fun onChildRemoved(snapshot: DataSnapshot) {}
            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}
            override fun onCancelled(error: DatabaseError) {
                Log.d("onCancelled", error.message)
            }
        }
        // Closing the previous tracker first stops a repeated onMapReady from leaving two
        // listeners feeding the same marker.
        tracker?.closeDB()
        // onMapReady has already checked userId, but jobGroupId comes from the intent, so a
        // missing extra throws NullPointerException here.
        tracker = OnlineDriverTracker(driverId = userId!!, jobID = jobGroupId!!, childEventListener = listener)
    }

    private fun onPoint(snapshot: DataSnapshot) {
        // A snapshot that cannot be read, or that lacks latitude, longitude or bearing, is dropped
        // without any change to the map.
        val point = snapshot.getValue(LocationPoint::class.java) ?: return
        val latitude = point.latitude ?: return
        val longitude = point.longitude ?: return
        val bearing = point.bearing ?: return
        // lastPoint is compared to true, so a missing flag counts as not last. The finish dialog
        // cannot be cancelled, so the user must press OK, and the method returns without moving
        // the car.
        if (point.lastPoint == true) {
            AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(getString(R.string.job_finish))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, InProgressExitListener(this))
                .create()
                .show()
            return
        }
        val latLng = LatLng(latitude, longitude)
        val marker = carMarker
        // The first point on a map adds the car marker, turns it to the bearing, and jumps the
        // camera to zoom 18 at that spot.
        if (marker == null) {
            carMarker = googleMap?.addMarker(markerFactory.getDriverMarkerOptions(latLng, R.drawable.ic_tracking_domestic, this))
            carMarker?.rotation = bearing
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18F))
        } else {
            // Later points animate the marker over 5000 ms at constant speed from its current
            // position to the new one, while the camera jumps to the new target at once.
            val animator = ValueAnimator.ofFloat(0F, 1F)
            animator.duration = 5000
            animator.interpolator = LinearInterpolator()
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(latLng).zoom(18F).build()))
            animator.addUpdateListener(CarMarkerAnimatorListener(animator, latLng, marker.position, marker, bearing, 0))
            animator.start()
        }
    }

    /** The cancel request's answer: a toast, and the screen closes when it succeeded. */
    fun onCancelDispatcher(response: RateJobResponse) {
        // Each answer is handled by a new dispatcher with case 16.
        app.callbacks2.CallbackDispatcher(this, 16).onChanged(response)
    }

    fun dismissBottomSheet() {
        bottomSheetFragment?.dismissAllowingStateLoss()
        bottomSheetFragment = null
    }

    fun hideLoading() {
        dismissBottomSheet()
    }

    override fun onAction() {
        // Earlier detail rows are removed before reloading, so the refreshed answer does not add
        // them twice.
        containerLayout?.removeAllViews()
        loadDetails()
    }

    override fun onResume() {
        super.onResume()
        itemMap.onResume()
    }

    override fun onPause() {
        itemMap.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The tracker is closed first, so point updates stop before the map they draw on is
        // destroyed.
        tracker?.closeDB()
        itemMap.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        itemMap.onLowMemory()
    }
}
