/*
 * Shows one booking's details, loaded when the screen is created by sending a Gson request with
 * controller "jobgroup" and action "details" for the id taken from the launching intent. When the
 * map is ready, the locations in responseData become start and end markers, intermediate waypoints
 * and a driving route. Cancellation reasons, the payment screen and the kiosk-reference action
 * each go through OrdersViewModel, and the screen observes its LiveData afterwards. A reload
 * starts a new instance with the same job_group_id and JOB_ID extras and finishes this one, so no
 * field is ever reset in place. The MapView gets its create, resume, low-memory and destroy calls
 * from the matching activity callbacks.
 */
package org.drarolin.nca.mynaqlas.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.ConfirmClickListener
import app.bottomsheet.LoadingDialogFragment
import app.clicks3.MultiActionClickListener
import directions.DirectionBuilder
import app.dispatch.CallbackRouter
import app.dispatch.CallbackDispatcher2 as ResponseConsumer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.model2.DetailsItem
import app.jobdetails2.JobDetailsViewBuilder
import app.jobdetails2.RequestDetailsBottomSheetCallback
import app.jobdetails2.RequestDetailsRouteCallback
import app.jobs2.ResponseData2
import app.peltazo.PeltaZoParameters
import app.peltazo.SavePeltaZoNumberRequest
import app.model.AppConfigResponse
import app.payment.PaymentParameters
import app.payment.PaymentRequest
import app.tracking.DriverMarkerFactory
import util.ViewInflater
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.payment.DrarolinPaymentActivity
import request.Parameters as Parameters2
import request.Request
import viewmodel.DetailViewModel
import viewmodel.OrdersViewModel
import viewmodel.ProfileViewModel
import viewmodel.RequestViewModel
import java.util.ArrayList

class MyNaqlasRequestDetailsActivity : BaseActivity(), OnMapReadyCallback, JobDetailsViewBuilder.Callbacks,
    JobDetailsViewBuilder.ActionListener {

    companion object {
        /**
         * Index of the location entry that onMapReady treats as the route start.
         */
        const val DEFAULT_INDEX = 0
    }
    /**
     * Read by onMapReady, onCancel and others; being lateinit, any read before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var responseData: ResponseData2
    lateinit var startLatLng: LatLng
    lateinit var endLatLng: LatLng
    /**
     * Filled by onMapReady with every location that is neither first nor last.
     */
    lateinit var waypoints: ArrayList<LatLng>
    lateinit var itemMap: MapView
    lateinit var backBtn: ImageView
    lateinit var cancelBtn: Button
    lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>
    lateinit var paymentDetailsVM: OrdersViewModel
    var jobGroupId: String? = null
    var layoutContainer: LinearLayout? = null
    var dialogFragment: LoadingDialogFragment? = null
    var loadingDialog: LoadingDialogFragment? = null
    lateinit var detailsLayout: LinearLayout
    var jobId: String? = null


    lateinit var myNaqlasJobGroupDetailsVM: DetailViewModel

    private val markerFactory = DriverMarkerFactory()
    lateinit var myNaqlasJobDetailsVM: RequestViewModel

    override fun onMapReady(mMap: GoogleMap) {
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_details_json))

        // The list must not be null, or the !! throws here.
        val jobLocation = responseData.jobLocation!!
        val size = jobLocation.size

        // First location is the start, last is the end, the rest are waypoints
        for (i in 0 until size) {

            // For locations [A, B, C, D], A becomes startLatLng, D becomes endLatLng, and B and C
            // are appended to waypoints.
            if (i == DEFAULT_INDEX) {
                val lat = jobLocation[i]?.latitude!!.toDouble()
                val lng = jobLocation[i]?.longitude!!.toDouble()
                startLatLng = LatLng(lat, lng)
            } else if (i == jobLocation.size - 1) {
                val lat = jobLocation[i]?.latitude!!.toDouble()
                val lng = jobLocation[i]?.longitude!!.toDouble()
                endLatLng = LatLng(lat, lng)
            } else {
                // Every middle entry becomes a route waypoint, but it gets a marker only if its
                // locationType is "pickup", "dropoff" or "destination"; a null locationType throws
                // at the !!.
                waypoints.add(LatLng(jobLocation[i]?.latitude!!.toDouble(), jobLocation[i]?.longitude!!.toDouble()))
                when (jobLocation[i]?.locationType!!) {
                    "pickup" -> {
                        val lat = jobLocation[i]?.latitude!!.toDouble()
                        val lng = jobLocation[i]?.longitude!!.toDouble()
                        mMap.addMarker(markerFactory.getDriverMarkerOptions(
                            LatLng(lat, lng),
                            R.drawable.ic_pup_pin, this
                        ))
                    }
                    "dropoff" -> {
                        val lat = jobLocation[i]?.latitude!!.toDouble()
                        val lng = jobLocation[i]?.longitude!!.toDouble()
                        mMap.addMarker(markerFactory.getDriverMarkerOptions(
                            LatLng(lat, lng),
                            R.drawable.ic_doff_pin, this
                        ))
                    }

                    "destination" -> {
                        val lat = jobLocation[i]?.latitude!!.toDouble()
                        val lng = jobLocation[i]?.longitude!!.toDouble()
                        mMap.addMarker(markerFactory.getDriverMarkerOptions(
                            LatLng(lat, lng),
                            R.drawable.ic_doff_pin, this
                        ))
                    }
                }
            }
        }
            // Start and end get their pins whatever their locationType is. This needs at least two
            // locations, because with fewer endLatLng is never assigned and reading it throws.
            mMap.addMarker(markerFactory.getDriverMarkerOptions(startLatLng, R.drawable.ic_pup_pin, this))
            mMap.addMarker(markerFactory.getDriverMarkerOptions(endLatLng, R.drawable.ic_doff_pin, this))
            // addAll copies the entries, so the builder gets its own list, separate from the
            // waypoints field.
            val wayPointsList: MutableList<LatLng> = ArrayList()
            wayPointsList.addAll(waypoints)
            val directionBuilder = DirectionBuilder(
                "YOUR_GOOGLE_MAPS_API_KEY",
                startLatLng,
                endLatLng,
                wayPointsList
            )
            // The params are changed after construction but before execute, so these settings are
            // part of the request that is sent.
            val params = directionBuilder.params
            params.optimizeWaypoints = true
            params.travelMode = "driving"
            directionBuilder.execute(RequestDetailsRouteCallback(this, mMap))

    }

    /**
     * Reloads the details by opening a fresh copy of this screen with the same ids and closing the
     * current one.
     */
    override fun onAction() {
        val intent = Intent(this, MyNaqlasRequestDetailsActivity::class.java)
        intent.putExtra("job_group_id", jobGroupId)
        intent.putExtra("JOB_ID", jobId)
        startActivity(intent)
        finish()
    }

    /**
     * Same reload as onAction.
     */
    override fun onRefresh() {
        val intent = Intent(this, MyNaqlasRequestDetailsActivity::class.java)
        intent.putExtra("job_group_id", jobGroupId)
        intent.putExtra("JOB_ID", jobId)
        startActivity(intent)
        finish()
    }

    override fun onDecline() {

    }

    /**
     * Opens the payment screen with the total price as a string and the job id. Request code 9002
     * is the one that onActivityResult checks for.
     */
    override fun onCancel() {

        val intent = Intent(this, DrarolinPaymentActivity::class.java)
        val price = responseData.totalClientPrice
        Log.d("price2", price.toString())
        intent.putExtra("PAYMENT_AMOUNT_EXTRA", price.toString())
        intent.putExtra("JOB_ID", jobId)
        val invoice = responseData.invoice
        intent.putParcelableArrayListExtra(
            "PAYMENT_INVOICE_EXTRA",
            invoice?.details?.let { ArrayList(it) }
        )
        startActivityForResult(intent, 9002)
    }

    /**
     * Sends the selected reasons as the statusDescription of a "job"/"cancelPayment" request, then
     * attaches observers to the view model's LiveData.
     */
    override fun onReasonsSelected(selectedReasons: ArrayList<String>) {
        val paymentRequest = PaymentRequest()
        val paymentParameters = PaymentParameters()
        paymentParameters.id = jobId
        paymentParameters.statusDescription = selectedReasons
        paymentRequest.controller = "job"
        paymentRequest.action = "cancelPayment"
        paymentRequest.parameters = paymentParameters

        var mPaymentData: String? = null
        mPaymentData = Gson().toJson(paymentRequest)
        paymentDetailsVM.saveData(mPaymentData)
        observePaymentState()

        paymentDetailsVM.listEvents.observe(
            this,
            app.callback3.CallbackDispatcher(this, 21)
        )
    }

    /**
     * Shared by onReasonsSelected and onAccept, so both flows route primary and secondary through
     * the same dispatchers.
     */
    fun observePaymentState() {
        paymentDetailsVM.primary.observe(
            this,
            app.dispatch.CallbackDispatcher(this, 16)
        )
        paymentDetailsVM.secondary.observe(
            this,
            app.callbacks2.CallbackDispatcher(this, 18)
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            data.extras
        }

        // Only a RESULT_OK reply to the payment screen started by onCancel reloads the details;
        // any other result leaves this screen unchanged.
        if (requestCode === 9002 && resultCode === RESULT_OK) {
            val intent2 = Intent(this, MyNaqlasRequestDetailsActivity::class.java)
            intent2.putExtra("job_group_id", jobGroupId)
            intent2.putExtra("JOB_ID", jobId)
            startActivity(intent2)
            finish()
        }
    }

    override fun onBackPressed() {
        finish()
    }






    /**
     * Makes the view models, reads the ids, wires up the views, map and bottom sheet, and then
     * starts the details request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_naqlas_request_details)

        myNaqlasJobGroupDetailsVM = ViewModelProvider(this)[DetailViewModel::class.java]
        val profileViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        paymentDetailsVM = ViewModelProvider(this)[OrdersViewModel::class.java]
        myNaqlasJobDetailsVM = ViewModelProvider(this)[RequestViewModel::class.java]

        // When extras are present, both keys must be present too, or the !! throws. Without
        // extras, both ids stay null.
        if (intent.extras != null) {
            jobGroupId = intent.getStringExtra("job_group_id")!!
            jobId = intent.getStringExtra("JOB_ID")!!
        }

        itemMap = findViewById(R.id.itemMap)
        backBtn = findViewById(R.id.backBtn)
        cancelBtn = findViewById(R.id.cancel_btn)
        detailsLayout = findViewById(R.id.detailsLayout)
        // MapView needs the activity's lifecycle calls passed on to it, beginning with this
        // onCreate, before it shows anything.
        itemMap.onCreate(savedInstanceState)
        backBtn.setOnClickListener {
            finish()
        }
        cancelBtn.setOnClickListener(MultiActionClickListener(this, 8))

        // The app config is parsed only when the key is stored; otherwise appConfig stays null.
        val prefs = DrarolinApp.getInstance().getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
        prefs.edit()
        val gson = ViewInflater.createGson()
        val appConfigJson = prefs.getString("drarolin_client_app_config", null)
        val appConfig: AppConfigResponse? = appConfigJson?.let {
            gson.fromJson(it, AppConfigResponse::class.java)
        }

        // Must be created before onMapReady runs, since onMapReady only appends to it.
        waypoints = ArrayList()


        // Get the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.requestDetails))

        // Set the initial state
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // Add the bottom sheet callback to handle state changes
        val bottomSheetCallback = RequestDetailsBottomSheetCallback(this)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)



        val request = Request()
        val parameters: Parameters2 = Parameters2()
        // The id comes from the intent, so a launch without extras sends a null id.
        parameters.setId(jobGroupId)
            request.setParameters(parameters)
        request.setController("jobgroup")
        request.setAction("details")
        val jsonObj = Gson().toJson(request)
        // The fetch runs on the IO scheduler and is delivered on the main thread. Its error
        // consumer is empty, so a failed fetch reaches no callback in this activity.
        val disposable = myNaqlasJobGroupDetailsVM.repository.fetchSearchResults(jsonObj)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseConsumer(myNaqlasJobGroupDetailsVM, 23), {})
        // Added to the view model's disposables so that the subscription is tied to the view
        // model's lifetime, not to the activity's.
        myNaqlasJobGroupDetailsVM.disposables.add(disposable)

        // The observers can be registered after the subscription: results come through the
        // main-thread scheduler, so they can't arrive before onCreate returns, and LiveData gives
        // a new observer its latest value anyway.
        myNaqlasJobGroupDetailsVM.events.observe(this, app.dispatch3.CallbackDispatcher(this, 17))
        myNaqlasJobGroupDetailsVM.primary.observe(
            this,
            CallbackRouter(this, 14)
        )
        myNaqlasJobGroupDetailsVM.secondary.observe(
            this,
            app.ui.callbacks.CallbackDispatcher(
                this, 15
            )
        )

    }

    override fun onDestroy() {
        // The map is destroyed before the activity's own teardown.
        itemMap.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        itemMap.onLowMemory()
    }

    override fun onResume() {
        // The map resumes before super.onResume.
        itemMap.onResume()
        super.onResume()
    }

    /**
     * Dismissing while allowing state loss avoids the IllegalStateException that a normal dismiss
     * throws after the state has been saved.
     */
    fun dismissDialog() {
        if (dialogFragment != null) dialogFragment!!.dismissAllowingStateLoss()
    }

    /**
     * Sends a "jobgroup"/"removeKioskReference" request for this job. Its answer on videoEvents
     * triggers onKioskReferenceRemoved, which reloads the screen.
     */
    override fun onAccept() {
        val paymentRequest = SavePeltaZoNumberRequest("jobgroup", "removeKioskReference", PeltaZoParameters(jobId))
        var mPaymentData: String? = null
        mPaymentData = Gson().toJson(paymentRequest)
        paymentDetailsVM.addDisposable(
            paymentDetailsVM.repository.removeKioskReference(mPaymentData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(app.dispatch.CallbackDispatcher(paymentDetailsVM, 19), {})
        )
        paymentDetailsVM.videoEvents.observe(this) { response -> onKioskReferenceRemoved(response) }
        observePaymentState()
    }

    /**
     * Every message, including errors and general messages, uses this single-button sheet, and
     * confirming it closes the screen.
     */
    fun showSuccessMessage(context: Context, message: String?) {
        // A null message throws here, before the sheet is built.
        val message: String = message!!
        val positiveButtonText = context.resources.getString(R.string.ok)
        val negativeButtonText = ""
        val isRTL = false
        val dialog = ConfirmBottomSheet.newInstance(
            message,
            positiveButtonText,
            negativeButtonText,
            isRTL,
            object : ConfirmClickListener {
                // Confirming closes the whole activity, not just the sheet.
                override fun onConfirmClick() {
                    // Handle the positive button click
                    finish()
                }
            },
            null
        )
        // Show the dialog
        dialog.show(supportFragmentManager, "SUCCESS_MESSAGE")
    }

    /** Closes the loading dialog the details load opened. */
    fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        // Clearing the reference means that a second call does nothing.
        loadingDialog = null
    }

    /**
     * Errors look the same as success messages, so confirming one also closes the screen.
     */
    fun showError(context: Context, message: String?) {
        showSuccessMessage(context, message)
    }

    fun showMessage(context: Context, message: String?) {
        showSuccessMessage(context, message)
    }

    /** The kiosk-reference answer: the details are loaded again and show the booking's state. */
    @Suppress("UNUSED_PARAMETER")
    fun onKioskReferenceRemoved(response: kiosk.SavePeltaZoNumberResponse) {
        // Reloading the screen shows the booking as the server now reports it.
        onAction()
    }
}
