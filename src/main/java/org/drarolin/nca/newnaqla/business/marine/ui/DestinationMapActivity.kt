/*
 * Lets the client fix a destination on a Google map. When the camera settles, its target becomes
 * latitude and longitude and is reverse-geocoded on a worker thread into the address both sheets
 * show. Setup is asynchronous: onCreate fills the form from a passed LocationAddress, and
 * onMapReady then either centres on that saved point or asks for the device location.
 * updateBottomSheet switches between choosing the point and entering contact details, and
 * isPeakUpEnabled decides whether camera moves still change the point. The MapView needs each
 * lifecycle callback forwarded to it, which the overrides at the end do.
 */
package org.drarolin.nca.newnaqla.business.marine.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.base2.BaseActivity
import app.callbacks.ActivityCallback
import app.clicks.ClickDispatcher
import app.clicks.SwitchClickListener
import app.clicks.ViewClickListener
import app.clicks4.ActionClickListener
import app.location.model.LocationAddress
import app.model3.Business
import app.model3.JobLocation
import app.model3.PreferenceStore
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import mapbinding.DestinationMapBinding
import org.drarolin.nca.R
import toast.ToastUtils
import app.clicks2.ActionClickListener as DateClickListener
import app.clicks2.SwitchClickListener as SaveClickListener

/**
 * Import/export path: the client's destination on a map. The pin under the camera is the point;
 * the peak-up sheet shows its address and moves on to the contact sheet (contact, phone, date and
 * time, details), whose save appends a "Client_Destination" stop to the draft and opens the gate-in
 * list. Started empty or with a saved destination under "Client_Destination".
 */
class DestinationMapActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    lateinit var binding: DestinationMapBinding
    @JvmField var map: GoogleMap? = null
    @JvmField var mapView: MapView? = null
    @JvmField var currentLocation: Location? = null
    /**
     * Kept as strings: onMapReady parses them, and onCameraIdle compares them to drop stale
     * geocoder results.
     */
    @JvmField var latitude: String? = null
    @JvmField var longitude: String? = null
    /** The address of the point under the pin; save refuses an address label that differs from it. */
    @JvmField var savedText: String? = null
    @JvmField var dateTime: String? = null
    @JvmField var preferenceStore: PreferenceStore? = null
    @JvmField var business: Business? = null
    @JvmField var jobLocations: ArrayList<JobLocation>? = null
    lateinit var peakUpBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var peakUpBottomSheetLayout: ViewGroup
    lateinit var contactInfoBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var contactInfoBottomSheetLayout: ViewGroup
    lateinit var sheetLayoutMotion: MotionLayout
    @JvmField var sheetExpanded = false
    /**
     * True while camera moves still set the point; updateBottomSheet flips it.
     */
    @JvmField var isPeakUpEnabled = true
    /**
     * Matched in onRequestPermissionsResult to open the contact picker after a grant.
     */
    @JvmField val permissionRequestCode = 79
    private val locationRequestCode = 101
    /**
     * Matched in onActivityResult for the place search.
     */
    private val placeRequestCode = 12872
    private var destination: LocationAddress? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DestinationMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null when the activity is started for a new destination, which skips the prefill below.
        destination = intent.getParcelableExtra("Client_Destination", LocationAddress::class.java)

        peakUpBottomSheetLayout = binding.peakUpSheet
        peakUpBottomSheetBehavior = BottomSheetBehavior.from(binding.peakUpSheet as ConstraintLayout)
        contactInfoBottomSheetLayout = binding.contactSheet
        contactInfoBottomSheetBehavior = BottomSheetBehavior.from(binding.contactSheet as ConstraintLayout)
        // Only the peak-up sheet shows at start.
        contactInfoBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        sheetLayoutMotion = binding.sheetLayoutMotion

        binding.primaryFab.setOnClickListener(ClickDispatcher(this, 7))
        binding.secondaryFab.setOnClickListener { requestCurrentLocation() }
        binding.tertiaryFab.setOnClickListener { searchPlace() }
        binding.confirmLocationBtn.setOnClickListener(SwitchClickListener(this, 8))
        binding.sheetToggleFab.setOnClickListener(ViewClickListener(this, 11))
        binding.bottomSheet.contactsImg.setOnClickListener(ActionClickListener(this, 7))
        binding.bottomSheet.dateTimeText.setOnClickListener(DateClickListener(this, 7))
        binding.bottomSheet.saveButton.setOnClickListener(SaveClickListener(this, 7))

        destination?.let {
            // With no contact name the place name fills the name field.
            binding.bottomSheet.nameEt.setText(it.contactName ?: it.name)
            binding.bottomSheet.phoneEt.setText(it.contactNumber)
            binding.detailsLayout.contactPersonEt.setText(it.contactName)
            // Stored so onMapReady centres on the saved point instead of the device location.
            latitude = it.latitude
            longitude = it.longitude
            showAddress(it.address)
        }

        // Places must be initialised before the Autocomplete intent is built; the check keeps it
        // to one initialisation per process.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.places_api_key))
        }
        mapView = binding.mapView
        // The MapView needs the saved state in its own onCreate to restore the map.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_details_json))
        googleMap.setOnCameraIdleListener(this)
        val lat = latitude?.toDoubleOrNull()
        val lng = longitude?.toDoubleOrNull()
        // Both values must parse; if either is missing or malformed the map goes to the device
        // location instead.
        if (lat != null && lng != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 16f))
        } else {
            requestCurrentLocation()
        }
    }

    /** The point under the pin becomes the destination while the peak-up sheet is in use. */
    override fun onCameraIdle() {
        // While the contact sheet is up, panning no longer changes the point.
        if (!isPeakUpEnabled) return
        val target = map?.cameraPosition?.target ?: return
        latitude = target.latitude.toString()
        longitude = target.longitude.toString()
        // Geocoder lookups block, so they run off the main thread and only the result comes back
        // to it.
        Thread {
            val address = addressOf(target)
            runOnUiThread {
                // If the camera settled again during the lookup, the stored point no longer equals
                // this target and the older address is dropped; for example, a lookup for point A
                // that finishes after the camera stopped at B is ignored.
                if (!isDestroyed && latitude == target.latitude.toString() && longitude == target.longitude.toString()) {
                    showAddress(address)
                }
            }
        }.start()
    }

    private fun addressOf(point: LatLng): String {
        // Without a geocoder the coordinates themselves become the address, for example "1.5,
        // 2.5".
        if (!Geocoder.isPresent()) return "${point.latitude}, ${point.longitude}"
        val found = try {
            Geocoder(this).getFromLocation(point.latitude, point.longitude, 1)
        } catch (e: java.io.IOException) {
            null
        }
        return found?.firstOrNull()?.getAddressLine(0) ?: "${point.latitude}, ${point.longitude}"
    }

    private fun showAddress(address: String?) {
        // Every shown address is recorded, so savedText always matches what both sheets display.
        savedText = address
        binding.peakUpAddressTv.text = address
        binding.bottomSheet.addressTv.text = address
    }

    /** Moves to the device's last location (ActivityCallback's location case) once permission is held. */
    fun requestCurrentLocation() {
        // Either fine or coarse permission is enough to go on; when neither is held, only fine is
        // requested.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), locationRequestCode)
            return
        }
        LocationServices.getFusedLocationProviderClient(this).lastLocation
            .addOnSuccessListener(ActivityCallback(this, 0))
    }

    private fun searchPlace() {
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        startActivityForResult(
            Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("EG").build(this),
            placeRequestCode
        )
    }

    /**
     * Fixes the point of the stop about to be saved: the camera target when the map is there, else
     * the point already chosen.
     */
    fun saveSelection() {
        // Without a map nothing changes.
        val target = map?.cameraPosition?.target ?: return
        // With the contact sheet up, the point fixed earlier stands even though a map is present.
        if (isPeakUpEnabled) {
            latitude = target.latitude.toString()
            longitude = target.longitude.toString()
        }
    }

    /** True shows the peak-up sheet (choosing the point), false the contact sheet. */
    fun updateBottomSheet(peakUp: Boolean) {
        // False only clears the flag and turns off map gestures; in that case this method moves
        // neither sheet.
        isPeakUpEnabled = peakUp
        if (peakUp) {
            // BottomSheetBehavior only goes to STATE_HIDDEN when it is hideable, so that is set
            // first.
            contactInfoBottomSheetBehavior.isHideable = true
            contactInfoBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            contactInfoBottomSheetLayout.visibility = View.INVISIBLE
            peakUpBottomSheetLayout.visibility = View.VISIBLE
            peakUpBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            map?.setPadding(0, 0, 0, 0)
        }
        map?.uiSettings?.setAllGesturesEnabled(peakUp)
    }

    fun showError(context: Context, message: String) {
        ToastUtils.error(context, message).show()
    }

    override fun onBackPressed() {
        // Back from the contact sheet returns to choosing the point rather than leaving.
        if (!isPeakUpEnabled) {
            updateBottomSheet(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            placeRequestCode -> Autocomplete.getPlaceFromIntent(data)?.latLng?.let {
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(it, 16f))
            }
            12873 -> {
                // This request code's result carries the picked contact; spaces are removed from
                // the phone, so "012 345" becomes "012345".
                binding.bottomSheet.nameEt.setText(data.getStringExtra("CONTACT_SELECTION_NAME_EXTRA"))
                binding.bottomSheet.phoneEt.setText(data.getStringExtra("CONTACT_SELECTION_PHONE_EXTRA")?.replace(" ", ""))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as after a cancelled dialog, counts as denied.
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        // After a grant the same call runs again and now reaches the location client.
        if (requestCode == locationRequestCode && granted) requestCurrentLocation()
        if (requestCode == permissionRequestCode && granted) utils2.AppUtils.openContactPicker(this, this)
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
        // The MapView is paused and stopped before the activity, mirroring the start and resume
        // order.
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

    companion object {
        const val DEFAULT_VALUE = 0
        const val zeroCode = 0
        const val classInit = 0
        const val requestCode = 0
    }
}
