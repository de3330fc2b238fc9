/*
 * Fixes one stop of a request on a map and writes it into the shared RequestState.jobLocation
 * list. Opened fresh as a pick-up, it clears the list; its confirm appends the stop and opens a
 * drop-off instance of the same activity, whose confirm opens the details screen. Opened with
 * ADD_AT_EXTRA or EDIT_AT_EXTRA, it inserts or replaces the stop at that index and returns
 * RESULT_OK. Map drags, autocomplete and contact results, the last known location and saved
 * destinations all feed the form through showPlace and selectedLatLng.
 */
package org.drarolin.nca.requestnaqla

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base2.BaseActivity
import app.booking.LocationTypePicker
import app.callbacks3.RequestState
import app.clicks.ViewClickListener
import app.clicks2.ActionClickListener
import app.clicks3.MultiActionClickListener
import app.drarolin.ui.RecentLocationAdapter
import app.signin.response.ClientDestinationItem
import client.locations.ClientLocationsSheet
import client.locations.PickupFormView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.Autocomplete
import com.google.gson.Gson
import org.drarolin.nca.R
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.JobLocationItem
import toast.ToastUtils
import utils2.AppUtils

/**
 * Step 1 of a casual ("home") or domestic ("distribution") request: the pick-up point, then the
 * drop-off point, each from the map centre, a place search, the current location, a saved or a
 * recent destination, with its contact and time. Each confirmed point is added to
 * RequestState.jobLocation; after the drop-off the details step opens.
 */
class RequestDrarolinLocationActivity : BaseActivity(), PickupFormView.ConfirmListener,
    PickupFormView.ContactPickListener, PickupFormView.CancelListener, PickupFormView.BackListener,
    ClientLocationsSheet.SheetListener, ClientLocationsSheet.SavedLocationsListener,
    RecentLocationAdapter.ItemClickListener {

    lateinit var locationType: String
    lateinit var pickupFormView: PickupFormView
    lateinit var clientLocationsSheet: ClientLocationsSheet
    var map: GoogleMap? = null
    /**
     * The last place chosen. When it is null, onConfirm falls back to the map's camera target.
     */
    var selectedLatLng: LatLng? = null
    /**
     * The id of the saved or recent destination that filled the form. Dragging the map, a search
     * result or the current location clears it.
     */
    var selectedDestinationId: String? = null
    /**
     * True only while a camera move was started by a gesture. Camera moves made by showPlace
     * therefore leave the address text unchanged.
     */
    private var movedByUser = false

    /** Set when the details screen asks for one more stop (its index) or to change one. */
    private var addAt = -1
    private var editAt = -1
    private lateinit var mapView: MapView
    private lateinit var savedLocationsLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_drarolin_location)

        // The request type is overwritten only when the extra is present. The drop-off, add and
        // edit intents built in this code omit it and keep the earlier type.
        intent.getStringExtra("REQUEST_TYPE_EXTRA")?.let { RequestState.requestType = it }
        locationType = intent.getStringExtra("LOCATION_TYPE_EXTRA") ?: LocationTypePicker.PICK_UP_LOCATION
        addAt = intent.getIntExtra(ADD_AT_EXTRA, -1)
        editAt = intent.getIntExtra(EDIT_AT_EXTRA, -1)
        // Only a fresh pick-up screen starts a new stop list. Drop-off, add and edit screens build
        // on the existing list.
        if (locationType == LocationTypePicker.PICK_UP_LOCATION && addAt < 0 && editAt < 0) {
            RequestState.jobLocation.clear()
        }
        // The index the stop will take. For example, editing index 1 gives 1, adding at 2 gives 2,
        // and a fresh drop-off after one pick-up gives 1.
        val slot = if (editAt >= 0) editAt else if (addAt >= 0) addAt else RequestState.jobLocation.size
        val root = findViewById<android.view.View>(android.R.id.content)
        val typeTitle = getString(
            if (locationType == LocationTypePicker.PICK_UP_LOCATION) R.string.location_pick_up_title
            else R.string.location_drop_off_title
        )
        pickupFormView = PickupFormView(
            root, this, typeTitle, locationType, "", slot, true,
            supportFragmentManager, this, this, this, this
        )
        clientLocationsSheet = ClientLocationsSheet(root, this, typeTitle, this, this, this)

        mapView = findViewById(R.id.map_view)
        // MapView needs each lifecycle call forwarded to it, which the overrides below do.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { googleMap ->
            map = googleMap
            googleMap.setOnCameraMoveStartedListener { reason ->
                movedByUser = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
            }
            // A point the user drags the map to is the place, shown by its coordinates
            googleMap.setOnCameraIdleListener {
                // selectedLatLng follows every camera stop, including moves made by showPlace. The
                // gesture-only branch below changes just the address and the destination id.
                val target = googleMap.cameraPosition.target
                selectedLatLng = target
                if (movedByUser) {
                    movedByUser = false
                    selectedDestinationId = null
                    findViewById<TextView>(R.id.address_tv).text = "${target.latitude}, ${target.longitude}"
                }
            }
        }
        findViewById<TextView>(R.id.search_tv).setOnClickListener(MultiActionClickListener(clientLocationsSheet, 15))
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(ActionClickListener(this, 12))

        savedLocationsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val json = result.data?.getStringExtra("item")
            if (result.resultCode == Activity.RESULT_OK && json != null) {
                onItemClick(Gson().fromJson(json, ClientDestinationItem::class.java), true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The address falls back to the place's name when the place has no address.
        if (requestCode == AUTOCOMPLETE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val place = Autocomplete.getPlaceFromIntent(data)
            selectedDestinationId = null
            showPlace(place.latLng, place.address ?: place.name)
        } else if (requestCode == CONTACT_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            findViewById<TextView>(R.id.contact_info_name_et).text = data.getStringExtra("CONTACT_SELECTION_NAME_EXTRA")
            findViewById<TextView>(R.id.contact_no_et).text = data.getStringExtra("CONTACT_SELECTION_PHONE_EXTRA")
        }
    }

    private fun showPlace(latLng: LatLng?, address: String?) {
        // With a null latLng, only the address text changes. The previous selectedLatLng and the
        // camera stay as they were.
        findViewById<TextView>(R.id.address_tv).text = address ?: ""
        if (latLng != null) {
            selectedLatLng = latLng
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        }
    }

    /** Adds the point in the form to the request; the drop-off opens the details step. */
    override fun onConfirm() {
        val latLng = selectedLatLng ?: map?.cameraPosition?.target
        // Checks run in order (place and address, then name, then time), and the first failure
        // shows its toast and stops.
        if (latLng == null || pickupFormView.getAddress().isEmpty()) {
            ToastUtils.error(this, getString(R.string.location_not_available)).show()
            return
        }
        if (pickupFormView.getFavoriteName().isEmpty()) {
            ToastUtils.error(this, getString(R.string.address_name_required_error)).show()
            return
        }
        val time = pickupFormView.getSelectedDateTime()
        if (time == null) {
            ToastUtils.error(this, getString(R.string.pick_best_timing_for_pick_up)).show()
            return
        }
        val stop =
            JobLocationItem(
                contactName = pickupFormView.getContactName(),
                address = pickupFormView.getAddress(),
                latitude = latLng.latitude.toString(),
                name = pickupFormView.getFavoriteName(),
                isFav = "0",
                time = time,
                contactNumber = pickupFormView.getContactNumber(),
                longitude = latLng.longitude.toString(),
                clientDestinationId = selectedDestinationId ?: pickupFormView.getSelectedPlaceId(),
                locationTypeId = if (locationType == LocationTypePicker.PICK_UP_LOCATION) "1" else "2"
            )
        // An edit at a valid index replaces that stop. Otherwise the stop is inserted at addAt
        // clamped to 0..size, so addAt 4 with three stops appends at 3. The caller's launcher then
        // rebuilds its rows.
        if (editAt >= 0 || addAt >= 0) {
            if (editAt in RequestState.jobLocation.indices) RequestState.jobLocation[editAt] = stop
            else RequestState.jobLocation.add(addAt.coerceIn(0, RequestState.jobLocation.size), stop)
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        // In the fresh flow, stops are appended in the order they are confirmed.
        RequestState.jobLocation.add(stop)
        if (locationType == LocationTypePicker.PICK_UP_LOCATION) {
            startActivity(
                Intent(this, RequestDrarolinLocationActivity::class.java)
                    .putExtra("LOCATION_TYPE_EXTRA", LocationTypePicker.DROP_OFF_LOCATION)
            )
        } else {
            startActivity(Intent(this, RequestDrarolinDetailsActivity::class.java))
        }
        // This screen finishes in every branch, so going back from the next screen does not return
        // here.
        finish()
    }

    override fun onContactPick() {
        AppUtils.openContactPicker(this, this)
    }

    override fun onSavedLocationsClick() {
        savedLocationsLauncher.launch(
            Intent(this, ClientDestinationsActivity::class.java)
                .putExtra("START_CLIENT_DESTINATIONS_FROM_NEW_DRAROLIN_EXTRA", true)
        )
    }

    override fun onCancel() {
        ActionClickListener(this, 12).onClick(null)
    }

    override fun onBack() {
        onBackPressed()
    }

    override fun openSearchView() {
        ViewClickListener(this, 13).onClick(null)
    }

    override fun onCurrentLocationClick() {
        LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                selectedDestinationId = null
                showPlace(LatLng(location.latitude, location.longitude), "${location.latitude}, ${location.longitude}")
            }
        }
    }

    /** A saved or recent destination fills the place, name and contact of the form. */
    override fun onItemClick(caserRequestData: ClientDestinationItem?, flag: Boolean) {
        val item = caserRequestData ?: return
        selectedDestinationId = item.id
        findViewById<TextView>(R.id.favorite_et).text = item.name
        findViewById<TextView>(R.id.contact_info_name_et).text = item.contactName
        findViewById<TextView>(R.id.contact_no_et).text = item.contactNumber
        // Coordinates that are missing or unparsable leave the map and selectedLatLng unchanged;
        // only the text fields are filled.
        val lat = item.latitude?.toDoubleOrNull()
        val lng = item.longitude?.toDoubleOrNull()
        showPlace(if (lat != null && lng != null) LatLng(lat, lng) else null, item.address)
    }

    companion object {
        /**
         * The request codes matched in onActivityResult; the two extra keys are shared with
         * RequestDrarolinDetailsActivity.
         */
        const val AUTOCOMPLETE_REQUEST = 12872
        const val CONTACT_REQUEST = 12873
        const val ADD_AT_EXTRA = "ADD_AT_EXTRA"
        const val EDIT_AT_EXTRA = "EDIT_AT_EXTRA"

        @JvmField
        val DEFAULT_VALUE = 0
    }
}
