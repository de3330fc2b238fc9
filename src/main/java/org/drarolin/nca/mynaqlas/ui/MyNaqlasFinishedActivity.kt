/*
 * Shows a finished job. onCreate reads the job group id, sets up the map and bottom sheet, and
 * calls loadDetails, which posts a details request and observes three view model LiveData through
 * dispatcher objects. The map draws pickup and drop-off pins and a route from the job's locations,
 * so responseData must already hold the answer when onMapReady runs. A rating is sent through
 * onRatingReasons, and onAction clears the detail rows and reloads. The MapView's lifecycle calls
 * are all forwarded by hand.
 */
package org.drarolin.nca.mynaqlas.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.bottomsheet.LoadingDialogFragment
import app.callbacks.ActivityCallback
import app.clicks4.ActionClickListener
import app.dispatch.CallbackDispatcher2
import app.dispatch.SwitchCallback
import app.jobdetails.MyDrarolinJobDetailsParameters
import app.jobdetails.MyNaqlasJobDetailsRequest
import app.jobdetails2.FinishedBottomSheetCallback
import app.jobdetails2.FinishedRouteCallback
import app.jobdetails2.JobDetailsViewBuilder
import app.jobdetails2.RatingReasonsCallback
import app.model2.JobResponseData
import app.tracking.DriverMarkerFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import directions.DirectionBuilder
import org.drarolin.nca.R
import ratejob.Parameters
import ratejob.RateJobRequest
import viewmodel.RequestViewModel

/**
 * A finished job: its route, details and invoice, and rating it with reasons.
 */
class MyNaqlasFinishedActivity : BaseActivity(), OnMapReadyCallback, RatingReasonsCallback,
    JobDetailsViewBuilder.ActionListener {

    companion object {
        const val defaultValue: Int = 0
    }

    lateinit var itemMap: MapView
    /**
     * Lateinit, so reading it in onMapReady or onRatingReasons before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var responseData: JobResponseData
    lateinit var bottomSheetLayout: NestedScrollView
    @JvmField var progressDialog: LoadingDialogFragment? = null
    private lateinit var jobDetailsVM: RequestViewModel
    private var jobGroupId: String? = null
    private val markerFactory = DriverMarkerFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_naqlas_finished)
        jobGroupId = intent.getStringExtra("job_group_id")
        itemMap = findViewById(R.id.itemMap)
        bottomSheetLayout = findViewById(R.id.requestDetails)
        // The MapView needs the activity's onCreate, with the saved state, before it can draw.
        itemMap.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.backBtn).setOnClickListener(ActionClickListener(this, 4))
        BottomSheetBehavior.from(bottomSheetLayout).addBottomSheetCallback(FinishedBottomSheetCallback(this))
        jobDetailsVM = ViewModelProvider(this)[RequestViewModel::class.java]
        loadDetails()
    }

    private fun loadDetails() {
        val request = MyNaqlasJobDetailsRequest("job", "details", MyDrarolinJobDetailsParameters(id = jobGroupId))
        jobDetailsVM.startRequest(Gson().toJson(request))
        // loadDetails runs again on each refresh. Removing the earlier observers of primary and
        // secondary stops one answer from being handled once per past load.
        jobDetailsVM.primary.removeObservers(this)
        jobDetailsVM.secondary.removeObservers(this)
        jobDetailsVM.requestLiveData.observe(this, SwitchCallback(this, 11))
        jobDetailsVM.primary.observe(this, app.callback3.CallbackDispatcher(this, 18))
        jobDetailsVM.secondary.observe(this, CallbackDispatcher2(this, 19))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // A refresh's answer draws the map again, so the earlier pins and route go first.
        googleMap.clear()
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_details_json))
        googleMap.uiSettings.isZoomControlsEnabled = true
        // Locations whose latitude or longitude is missing or not a number are dropped. For
        // example, ("24.7","46.6"), ("x","46.7") and ("24.8","46.8") leave two points.
        val points = responseData.jobLocation.orEmpty().mapNotNull { location ->
            val latitude = location.latitude?.toDoubleOrNull()
            val longitude = location.longitude?.toDoubleOrNull()
            if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
        }
        // A route needs a start and an end, so with fewer than two usable points the map only gets
        // its style.
        if (points.size >= 2) {
            googleMap.addMarker(markerFactory.getDriverMarkerOptions(points.first(), R.drawable.ic_pup_pin, this))
            googleMap.addMarker(markerFactory.getDriverMarkerOptions(points.last(), R.drawable.ic_doff_pin, this))
            // The points between the first and last become waypoints. Two points give an empty
            // list; four points give the second and third.
            DirectionBuilder("YOUR_GOOGLE_MAPS_API_KEY", points.first(), points.last(), points.subList(1, points.size - 1))
                .execute(FinishedRouteCallback(this, googleMap))
        }
    }

    /** Sends the rating with its reasons; the answer closes the screen when it succeeded. */
    override fun onRatingReasons(rating: Int, reasons: ArrayList<String>) {
        val request = RateJobRequest("job", "rate", Parameters(rating.toString(), responseData.id, reasons))
        jobDetailsVM.startRate(Gson().toJson(request))
        // The non-null assertion expects startRate to have set responseLiveData. The observer is
        // attached after the request has started.
        jobDetailsVM.responseLiveData!!.observe(this, ActivityCallback(this, 11))
    }

    fun dismissProgress() {
        progressDialog?.dismissAllowingStateLoss()
        // Cleared so that a second call finds no dialog and does nothing.
        progressDialog = null
    }

    override fun onAction() {
        // The old rows are removed first, otherwise the reload would append a second copy of the
        // details.
        findViewById<android.widget.LinearLayout>(R.id.detailsLayout).removeAllViews()
        loadDetails()
    }

    override fun onResume() {
        super.onResume()
        itemMap.onResume()
    }

    override fun onPause() {
        // The map is paused before the activity, and in onDestroy it is destroyed before the
        // activity, the reverse of the resume order.
        itemMap.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        itemMap.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        itemMap.onLowMemory()
    }
}
