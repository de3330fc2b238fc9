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
import d7.w0_2
import app.bottomsheet.LoadingDialogFragment
import app.jobdetails2.BottomSheetStateListener
import app.jobdetails2.JobDetailsViewBuilder
import app.jobdetails2.ScheduledRouteCallback
import app.jobdetails.MyDrarolinJobDetailsParameters
import app.jobdetails.MyNaqlasJobDetailsRequest
import app.model2.JobResponseData
import n5.b_2
import org.drarolin.nca.R
import p5.f_2
import app.tracking.DriverMarkerFactory
import viewmodel.RequestViewModel
import java.util.ArrayList

class MyNaqlasScheduledActivity : BaseActivity(), n5.d, JobDetailsViewBuilder.ActionListener {

    lateinit var itemMap: MapView
    lateinit var backBtn: ImageView
    lateinit var cancelBtn: Button
    lateinit var responseData: JobResponseData
    lateinit var bottomSheetLayout: NestedScrollView
    lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>

    var jobCode: String? = null
    var jobGroupId: String? = null
    lateinit var startLatLng: LatLng
    lateinit var endLatLng: LatLng
    lateinit var waypoints: ArrayList<LatLng>

    var detailsDialog: LoadingDialogFragment? = null

    val markerFactory = DriverMarkerFactory()

    // Declare lateinit for viewmodel
    lateinit var myNaqlasJobDetailsVM: RequestViewModel

    companion object {
        /**
         * Index of the pick-up in jobLocation.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun D1(mMap: b_2) {

        mMap.k(p5.d.p(this, R.raw.map_details_json))

        mMap.q(false)
        mMap.f().j(true)
        mMap.f().h(false)
        mMap.f().f(true)
        mMap.f().g(true)
        mMap.h(false)

        mMap.i(false)

        // Keep the camera inside the service area
        var KSA_bounds = LatLngBounds(
            LatLng(22.0, 24.70007), LatLng(31.58568, 36.86623))
        mMap.g(
            w0_2.x(
                KSA_bounds.p(),
                6f
            )
        )
        mMap.j(KSA_bounds)

        // First location is the pick-up, last is the drop-off, the rest are waypoints
        for (index in 0 until responseData.jobLocation!!.size) {
            if (index == DEFAULT_INDEX) {
                var dropLatitude = responseData.jobLocation?.get(index)?.latitude!!.toDouble()
                var dropLongitude = responseData.jobLocation?.get(index)?.longitude!!.toDouble()
                startLatLng = LatLng(dropLatitude, dropLongitude)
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


        // Waypoints get plain markers. Pick-up and drop-off get their own pin drawables below.
        for (i in 0 until waypoints.size) {
            val marker = f_2()
            marker.p(waypoints[i])
            mMap.a(marker)
        }

        mMap.a(
            markerFactory.getDriverMarkerOptions(
                startLatLng,
                R.drawable.ic_pup_pin,
                this
            )
        )
        mMap.a(
            markerFactory.getDriverMarkerOptions(
                endLatLng,
                R.drawable.ic_doff_pin,
                this
            )
        )

        // This local list shadows the waypoints property, so this.waypoints on the next line is
        // the property filled above. The copy goes to the route client.
        val waypoints: MutableList<LatLng> = ArrayList()
        waypoints.addAll(this.waypoints)


        val gmapsClient = m2.a_2(
            "YOUR_GOOGLE_MAPS_API_KEY",
            startLatLng,
            endLatLng,
            waypoints
        )

        // Request a driving route through the waypoints
        val b = gmapsClient.a
        b.D = true
        b.s = "driving"

        gmapsClient.a(ScheduledRouteCallback(this, mMap))
    }

    /**
     * Restarts this same screen with the same ids and closes the current one, so the details are
     * requested again from scratch.
     */
    override fun onAction() {
        val intent = Intent(this, MyNaqlasScheduledActivity::class.java)
        intent.putExtra("job_group_id", jobGroupId)
        intent.putExtra("job_code", jobCode)
        startActivity(intent)
        finish()
    }

    fun dismissDetailsDialog(){
        detailsDialog?.p0(false, false)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_naqlas_scheduled)
        if(intent.extras != null){
            // The !! means that when extras are present, both job_group_id and job_code must be
            // among them.
            jobGroupId = intent.getStringExtra("job_group_id")!!
            jobCode = intent.getStringExtra("job_code")!!
        }else finish()

        myNaqlasJobDetailsVM = ViewModelProvider(this).get(
            RequestViewModel::class.java)

        itemMap = findViewById(R.id.itemMap)
        backBtn = findViewById(R.id.backBtn)
        cancelBtn = findViewById(R.id.cancel_btn)
        itemMap.b(savedInstanceState)
        backBtn.setOnClickListener { onBackPressed() }
        cancelBtn.setOnClickListener {
            onBackPressed()
        }
        // Must be empty before D1 runs. D1 only appends, so a second map callback in the same
        // activity would add every waypoint twice.
        waypoints = arrayListOf()

        bottomSheetLayout = findViewById<NestedScrollView>(R.id.requestDetails)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED)
        val bottomSheetStateListener = BottomSheetStateListener(this)
        // Adds the listener only if an equal one is not already registered.
        if (!bottomSheetBehavior.R.contains(bottomSheetStateListener)) {
            bottomSheetBehavior.R.add(bottomSheetStateListener)
        }

        var scheduleJobGroupDetailsParams = MyDrarolinJobDetailsParameters()
        // The request carries the group id in the jobId field, not the job code.
        scheduleJobGroupDetailsParams.jobId = jobGroupId

        var scheduledJobDetailsRequest = MyNaqlasJobDetailsRequest()
        scheduledJobDetailsRequest.parameters = scheduleJobGroupDetailsParams
        scheduledJobDetailsRequest.controller = "job"
        scheduledJobDetailsRequest.action = "details"


        val request: String = Gson().toJson(scheduledJobDetailsRequest)

        // Fetch the job details from the server
        myNaqlasJobDetailsVM.startRequest(request)

        // D1 reads responseData, so a response must have arrived before the map is ready.
        myNaqlasJobDetailsVM.requestLiveData.e(this) { response ->
            responseData = response
        }

        // Either flow ends the wait, so both close the loading dialog.
        myNaqlasJobDetailsVM.primaryFlow.e(this) {
            dismissDetailsDialog()
        }

        myNaqlasJobDetailsVM.secondaryFlow.e(this) {
            dismissDetailsDialog()
        }

    }

    override fun onDestroy() {
        itemMap.c()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        itemMap.d()
    }

    override fun onResume() {
        itemMap.f()
        super.onResume()
    }

}
