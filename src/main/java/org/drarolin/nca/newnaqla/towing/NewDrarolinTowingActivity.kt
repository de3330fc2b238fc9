/*
 * Shows a map where the user picks a towing point under a fixed pin and then moves between map
 * picking and a confirmed-location state. onCreate reads the signed-in user from shared
 * preferences and creates the view model. It then routes view-model changes and button clicks to
 * shared dispatcher objects chosen by a number, and starts loading the map asynchronously. Only
 * after onMapReady are mMap and selectedLatLng set and the device location requested. From then on
 * each camera stop updates the picked point until locationSelected is set. proceed and Back return
 * to picking, and the MapView is driven by the activity's lifecycle overrides.
 */
package org.drarolin.nca.newnaqla.towing

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.bottomsheet.LoadingDialogFragment
import app.callbacks.ActivityCallback
import app.clicks.SwitchClickListener
import app.clicks2.ActionClickListener
import app.dispatch.CallbackRouter
import app.dispatch.SwitchCallback
import app.merchant.MerchantRequest
import app.pricing.TowingPriceResponse
import app.response.BidResponse
import app.signin.response.SignInResponse
import app.ui.callbacks.CallbackDispatcher
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import org.drarolin.nca.R
import org.drarolin.nca.databinding.ActivityNewDrarolinTowingBinding
import towing.TowingViewModel
import towing2.TowingResponse
import toast.ToastUtils

/**
 * Towing request (home book-now, position 0): the payer picks the breakdown point on the map,
 * confirms it to get the towing price (ActionClickListener case 9), requests the truck
 * (clicks4 ActionClickListener case 8) and pays through the bank gateway (CallbackDispatcher2
 * case 25, then towing.PaymentCallback); a paid job opens its towing details.
 */
class NewDrarolinTowingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    /**
     * requestCode is the value passed to requestPermissions and matched in
     * onRequestPermissionsResult, whose parameter of the same name shadows it, so that check
     * qualifies it with the class name.
     */
    companion object {
        const val defaultValue = 0
        const val zeroCode = 0
        const val classInit = 0
        /** Request code of the location permission request. */
        const val requestCode = 1
    }

    lateinit var binding: ActivityNewDrarolinTowingBinding
    /**
     * Set only in onMapReady, so proceed, onCameraIdle and the location button must run after the
     * map is ready; onRequestPermissionsResult checks isInitialized before using it.
     */
    lateinit var mMap: GoogleMap
    var mapView: MapView? = null
    lateinit var locationFab: FloatingActionButton
    lateinit var detailsRequestCard: CardView
    lateinit var costBottomSheetLayout: MotionLayout
    lateinit var costBottomSheetBehavior: BottomSheetBehavior<MotionLayout>
    lateinit var costValue: TextView
    lateinit var destinationTitle: TextView
    lateinit var loadingText: TextView
    lateinit var loadingAnimation: View
    lateinit var streetNameAddressEt2: TextView
    lateinit var userData: SignInResponse
    lateinit var towingViewModel: TowingViewModel
    lateinit var towingPriceResponse: TowingPriceResponse
    lateinit var towingResponse: TowingResponse
    lateinit var payButton: MerchantRequest
    /**
     * First taken from the camera target in onMapReady, then refreshed on each camera stop while
     * locationSelected is false, so it stays fixed once a location is confirmed.
     */
    lateinit var selectedLatLng: LatLng
    var currentLocation: Location? = null
    var currentLatLng: LatLng? = null
    /**
     * proceed clears it; while it is true, onCameraIdle keeps selectedLatLng unchanged and Back
     * returns to picking instead of closing the screen.
     */
    var locationSelected = false
    /**
     * Null when no dialog is showing; hideLoading dismisses and clears it, so the next
     * showLoadingDialog builds a fresh fragment.
     */
    var loadingDialog: LoadingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewDrarolinTowingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The signed-in user is the SignInResponse JSON stored under this key in the app's private
        // preferences (mode 0).
        val prefs = getSharedPreferences("drarolin_client_shared", 0)
        val userDataJson = prefs.getString("drarolin_client_user_data", null)
        userData = Gson().fromJson(userDataJson, SignInResponse::class.java)

        towingViewModel = ViewModelProvider(this)[TowingViewModel::class.java]
        // Each state change goes to SwitchCallback with kind 17, which selects its handling by
        // that number.
        towingViewModel.primaryState.observe(this, SwitchCallback(this, 17))
        // errorMessage is cleared (null) on success; only an error reaches the error handler.
        towingViewModel.secondaryState.observe(this, androidx.lifecycle.Observer<String?> { if (it != null) ActivityCallback(this, 20).onChanged(it) })

        locationFab = binding.locationFab
        detailsRequestCard = binding.contentBinding.detailsRequestCard
        costBottomSheetLayout = binding.costSheet
        costBottomSheetBehavior = BottomSheetBehavior.from(costBottomSheetLayout)
        // The cost sheet starts hidden; proceed hides it again when returning to picking.
        costBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        costValue = binding.costValue
        destinationTitle = binding.destinationTitle
        loadingText = binding.loadingText
        loadingAnimation = binding.loadingAnimation
        streetNameAddressEt2 = binding.headerBinding.streetNameAddressEt2

        // Every click goes to a shared listener that picks its action by the number given with
        // this activity; back uses the clicks2 SwitchClickListener, cancel the imported app.clicks
        // one.
        binding.headerBinding.backButton.setOnClickListener(app.clicks2.SwitchClickListener(this, 9))
        binding.headerBinding.confirmLocationButton.setOnClickListener(ActionClickListener(this, 9))
        binding.requestButton.setOnClickListener(app.clicks4.ActionClickListener(this, 8))
        binding.cancelButton.setOnClickListener(SwitchClickListener(this, 10))
        locationFab.setOnClickListener {
            // Does nothing until a location fix has set currentLatLng; otherwise it animates to
            // that point at zoom 16.
            currentLatLng?.let { mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(it, 16.0f)) }
        }

        mapView = binding.mapView
        // A MapView must receive the activity's lifecycle calls; this forwards onCreate with the
        // saved state, and the overrides below forward the rest.
        mapView?.onCreate(savedInstanceState)
        // The map arrives later through onMapReady; until then mMap is not initialised.
        mapView?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setOnCameraIdleListener(this)
        // The initial picked point is whatever the camera shows when the map is ready, so
        // confirming before any camera move uses it.
        selectedLatLng = mMap.cameraPosition.target
        // Location is requested only once mMap exists.
        requestLocation()
    }

    /** The picked point is the map's centre, under the pin, while no location is confirmed. */
    override fun onCameraIdle() {
        if (!locationSelected) selectedLatLng = mMap.cameraPosition.target
    }

    private fun requestLocation() {
        // Without the fine-location grant, this asks for it and stops; onRequestPermissionsResult
        // calls back in after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
            return
        }
        // The listener is tied to this activity so it is removed when the activity stops; the
        // success value can be null when no fix is cached, and it goes to CallbackDispatcher kind
        // 0.
        LocationServices.getFusedLocationProviderClient(this).lastLocation
            .addOnSuccessListener(this, CallbackDispatcher(this, 0))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults (interrupted request) or a denial leaves the map without a
        // location; a grant retries only if the map is already ready.
        if (requestCode == NewDrarolinTowingActivity.requestCode && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED && ::mMap.isInitialized
        ) {
            requestLocation()
        }
    }

    /** Back from the towing details to picking the location on the map. */
    fun proceed() {
        // Undoes the confirmed state: hides the sheet and details, shows the header and location
        // button, and re-enables gestures.
        locationSelected = false
        costBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        detailsRequestCard.visibility = View.GONE
        binding.contentBinding.root.visibility = View.GONE
        binding.headerBinding.root.visibility = View.VISIBLE
        locationFab.visibility = View.VISIBLE
        mMap.uiSettings.setAllGesturesEnabled(true)
        // Zero padding restores the full map area, so the camera centre, and therefore the picked
        // point, sits under the pin again.
        mMap.setPadding(0, 0, 0, 0)
    }

    override fun onBackPressed() {
        // While a location is confirmed, Back returns to picking; otherwise it leaves the
        // activity.
        if (locationSelected) proceed() else super.onBackPressed()
    }

    fun showLoading() {
        loadingText.text = getString(R.string.please_wait)
        loadingAnimation.visibility = View.VISIBLE
    }

    fun showLoadingDialog() {
        // Prevents a second dialog while one is already attached.
        if (loadingDialog?.isAdded == true) return
        loadingDialog = LoadingDialogFragment().also { it.show(supportFragmentManager, "Loading Dialog") }
    }

    fun hideLoading() {
        loadingAnimation.visibility = View.GONE
        loadingText.text = ""
        // Dismissing with state loss avoids an exception if this runs after the activity saved its
        // state.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    fun showError(message: String?) {
        hideLoading()
        ToastUtils.error(this, message).show()
    }

    fun showErrorMessage(message: String?) {
        showError(message)
    }

    /** Result of job/pay for the paid towing job. */
    fun onPaymentResult(result: BidResponse?) {
        // Loading is closed first, then the result, possibly null, goes to CallbackRouter kind
        // 0x13.
        hideLoading()
        CallbackRouter(this, 0x13).onChanged(result)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // The map is paused before the activity's own pause, mirroring onResume.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }
}
